/*
 * Adds nothing to SearchProvider; it only gives the same behaviour a class name of its own.
 */
package com.lormelio.mx;

import com.lormelio.mx.search.SearchProvider;

public class SearchProviderOEMECTablet extends SearchProvider
{
}

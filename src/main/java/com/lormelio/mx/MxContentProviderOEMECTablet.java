/*
 * A subclass that adds nothing and behaves exactly like MxContentProvider.
 */
package com.lormelio.mx;

public class MxContentProviderOEMECTablet extends MxContentProvider
{
}

/*
 * Inherits all behaviour from RecentDocsProvider, adding no members.
 */
package com.lormelio.mx;

import com.lormelio.mx.engine.recentdocs.RecentDocsProvider;

public class RecentDocsProviderOEMECTablet extends RecentDocsProvider {
}

/*
 * Exposes the inherited provider under this package, adding no behavior.
 */
package com.lormelio.mx.engine.recentdocs.amtab;

public class RecentDocsProviderOEMECTablet extends com.lormelio.mx.RecentDocsProviderOEMECTablet {

}

/*
 * Package-level tablet subclass of the base Mx content provider.
 */
package com.lormelio.mx.amtab;

public class MxContentProviderOEMECTablet extends com.lormelio.mx.MxContentProviderOEMECTablet {

}

package com.qo.android.lormelio;

/**
 * The dispatcher that the manifest and every caller name; all its work is LormelioDispatcherBase's.
 */
public class LormelioDispatcher extends LormelioDispatcherBase
{
}

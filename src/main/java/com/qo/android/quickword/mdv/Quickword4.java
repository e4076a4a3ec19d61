package com.qo.android.quickword.mdv;

import com.qo.android.quickword.Quickword;

/**
 * Slot 4 of the multi-document view: Quickword under its own activity name, so that up to four documents
 * stay open side by side (ActivityRouter hands the slots out in turn). Adds no behaviour.
 */
public class Quickword4 extends Quickword
{
}

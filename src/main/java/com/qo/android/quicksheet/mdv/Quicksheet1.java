package com.qo.android.quicksheet.mdv;

import com.qo.android.quicksheet.Quicksheet;

/**
 * Slot 1 of the multi-document view: Quicksheet under its own activity name, so that up to four documents
 * stay open side by side (ActivityRouter hands the slots out in turn). Adds no behaviour.
 */
public class Quicksheet1 extends Quicksheet
{
}

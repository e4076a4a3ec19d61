package com.qo.android.quickpoint.mdv;

import com.qo.android.quickpoint.Quickpoint;

/**
 * Slot 2 of the multi-document view: Quickpoint under its own activity name, so that up to four documents
 * stay open side by side (ActivityRouter hands the slots out in turn). Adds no behaviour.
 */
public class Quickpoint2 extends Quickpoint
{
}

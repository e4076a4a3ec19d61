/*
 * Declares a final class with no members, so nothing can extend it or read values from it.
 */
package com.qo.android.quickpoint.actions;

public final class QPJsonConstants
{
}

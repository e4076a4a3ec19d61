/*
 * Implements ZoomState with canZoomIn and canZoomOut both fixed to return true.
 */
package com.qo.android.quickcommon.undoredo.actions;

import unnamed.ZoomState;

public class RedoAction implements ZoomState
{

    @Override
    public final boolean canZoomIn()
    {
        return true;
    }

    @Override
    public final boolean canZoomOut()
    {
        return true;
    }

}

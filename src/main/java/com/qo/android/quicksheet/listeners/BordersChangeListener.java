/*
 * A single callback; implementations receive the changed edges, the range they cover and the
 * sheet's index.
 */
package com.qo.android.quicksheet.listeners;

import java.util.Set;

import unnamed.CellRange;

/**
 * Applies changed cell borders (a set of BorderEdge) to a range of a sheet.
 */
public interface BordersChangeListener {

    void onBordersChanged(Set borders, CellRange range, int sheetIndex);
}

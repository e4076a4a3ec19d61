/*
 * Applies and reverts a hyperlink edit on one cell: canZoomIn writes the new label and key, and
 * canZoomOut writes the old ones. The constructor records the cell's coordinates and the sheet
 * that is active at creation. Each apply looks the cell up again through the selection and
 * replaces the stored cell and listener with the factory's current ones. The hyperlink object is
 * kept across both directions; if none was given, it is created from the cell on first use, and
 * later applies update it in place.
 */
package com.qo.android.quicksheet.actions;

import unnamed.FormulaCell;
import unnamed.CellCoordinate;
import unnamed.Hyperlink;
import unnamed.SheetController;
import unnamed.LinkUtils;
import unnamed.ZoomState;

/**
 * Class to handle changing content of special cells having hyperlink attached
 *
 */
public class CellHyperlinkChangeAction implements ZoomState {
    /**
     * Base cell to perform operations at
     */
    private transient FormulaCell cell;
    /**
     * Cell row coordinate
     */
    private int row;
    /**
     * Cell column coordinate
     */
    private int column;
    /**
     * Cell sheet index coordinate
     */
    private int sheetIndex;
    /**
     * Old value of key
     */
    private String oldDisplay;
    /**
     * Old value of label to be shown
     */
    private String oldAddress;
    /**
     * New value of key to be shown
     */
    private String newDisplay;
    /**
     * New value of label to be shown
     */
    private String newAddress;
    /**
     * Set from the constructor, or created from the cell's evaluation context by the first apply
     * with a non-empty key.
     */
    private transient Hyperlink hyperlink;
    /**
     * Sheet controller to force redrawing
     */
    private transient SheetController refreshListener;
    /**
     * Action creator
     */
    private transient ActionsFactory factory;

    /**
     * Constructor to init hyperlink change object
     *
     * @param cellInfo cell to have hyperlink changed
     * @param hyperlinkInstance hyperlink instance to keep
     * @param oldLabel old label of the link
     * @param oldKey old key of the link
     * @param newLabel new label of the link
     * @param newKey new key of the link
     * @param onFinished object that is called to notify action done
     */
    public CellHyperlinkChangeAction(FormulaCell cellInfo, Hyperlink hyperlinkInstance,
            String oldLabel, String oldKey, String newLabel, String newKey, 
            SheetController onFinished) {
        // Labels are stored in the address fields and keys in the display fields: oldLabel goes to
        // oldAddress, oldKey to oldDisplay.
        cell = cellInfo;
        factory = ActionsFactory.getInstance();
        // The row comes from the cell's getIntValue, and the sheet is whichever sheet is active at
        // this moment.
        row = cellInfo.getIntValue();
        column = cellInfo.getColumnIndex();
        sheetIndex = factory.getSelection().getActiveSheetIndex();
        hyperlink = hyperlinkInstance;
        oldAddress = oldLabel;
        oldDisplay = oldKey;
        newAddress = newLabel;
        newDisplay = newKey;
        refreshListener = onFinished;
    }

    public CellHyperlinkChangeAction() {
        factory = ActionsFactory.getInstance();
    }

    @Override
    public final boolean canZoomIn() {
        CellCoordinate cellKey = new CellCoordinate(row, column, sheetIndex);
        // The listener passed to the constructor is replaced here by the factory's current
        // controller before it is used.
        refreshListener = factory.getSheetControllerInstance();
        cell = factory.getSelection().getCellViewCreate(cellKey, sheetIndex).ensureCell();

        // If no cell is obtained nothing changes, yet the method still returns true.
        if (cell != null) {

            // The "".equals test is null-safe: a null key counts as non-empty and reaches the
            // hyperlink branch.
            if ("".equals(newDisplay)) //$NON-NLS-1$
            {
                cell.setBooleanValue(true);
            } else {
                if (hyperlink == null) {
                    cell.replaceInFormula(newAddress, newDisplay);
                    hyperlink = cell.getEvaluationContext();
                } else {
                    hyperlink.setKey(newDisplay);
                    hyperlink.setLabel(newAddress);
                }
            }

            new LinkUtils();
            // Picks the cell's final state. An empty key, or a label for which LinkUtils.isLink is
            // true, ends as a formula of the label. A key that is a link stores the label as a
            // string and repeats replaceInFormula. Otherwise the boolean flag is set and the label
            // becomes the formula. For example, key "" gives setBooleanValue(true), then
            // setFormula(label).
            if ("".equals(newDisplay) || LinkUtils.isLink(newAddress)) //$NON-NLS-1$
            {
                cell.setFormula(newAddress);
            } else {
                boolean isKeyHyperlink = LinkUtils.isLink(newDisplay);
                if (isKeyHyperlink) {
                    cell.setStringValue(newAddress);
                    cell.replaceInFormula(newAddress, newDisplay);
                } else {
                    cell.setBooleanValue(true);
                    cell.setFormula(newAddress);
                }
            }
            if (refreshListener != null) {
                refreshListener.onFinished();
            }
        }
        return true;
    }

    @Override
    public final boolean canZoomOut() {
        CellCoordinate cellKey = new CellCoordinate(row, column, sheetIndex);
        refreshListener = factory.getSheetControllerInstance();
        cell = factory.getSelection().getCellViewCreate(cellKey, sheetIndex).ensureCell();

        if (cell != null) {

            // Mirrors canZoomIn with the old label and key.
            if ("".equals(oldDisplay)) //$NON-NLS-1$
            {
                cell.setBooleanValue(true);
            } else {
                if (hyperlink == null) {
                    cell.replaceInFormula(oldAddress, oldDisplay);
                    hyperlink = cell.getEvaluationContext();
                } else {
                    hyperlink.setKey(oldDisplay);
                    hyperlink.setLabel(oldAddress);
                }
            }

            new LinkUtils();
            if ("".equals(oldDisplay) || LinkUtils.isLink(oldAddress)) //$NON-NLS-1$
            {
                cell.setFormula(oldAddress);
            } else {
                // Unlike canZoomIn, a key that is a link only stores the label as a string here,
                // with no replaceInFormula call.
                boolean isKeyHyperlink = LinkUtils.isLink(oldDisplay);
                if (isKeyHyperlink) {
                    cell.setStringValue(oldAddress);
                } else {
                    cell.setBooleanValue(true);
                    cell.setFormula(oldAddress);
                }
            }
            if (refreshListener != null) {
                refreshListener.onFinished();
            }
        }
        return true;
    }

    /**
     * Compares the coordinates and the four strings only, leaving out the cell, hyperlink,
     * listener and factory; hashCode uses the same fields.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        CellHyperlinkChangeAction other = (CellHyperlinkChangeAction) obj;
        if (column != other.column) return false;
        if (newAddress == null) {
            if (other.newAddress != null) return false;
        } else if (!newAddress.equals(other.newAddress)) return false;
        if (newDisplay == null) {
            if (other.newDisplay != null) return false;
        } else if (!newDisplay.equals(other.newDisplay)) return false;
        if (oldAddress == null) {
            if (other.oldAddress != null) return false;
        } else if (!oldAddress.equals(other.oldAddress)) return false;
        if (oldDisplay == null) {
            if (other.oldDisplay != null) return false;
        } else if (!oldDisplay.equals(other.oldDisplay)) return false;
        if (row != other.row) return false;
        if (sheetIndex != other.sheetIndex) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + column;
        result = prime * result + ((newAddress == null) ? 0 : newAddress.hashCode());
        result = prime * result + ((newDisplay == null) ? 0 : newDisplay.hashCode());
        result = prime * result + ((oldAddress == null) ? 0 : oldAddress.hashCode());
        result = prime * result + ((oldDisplay == null) ? 0 : oldDisplay.hashCode());
        result = prime * result + row;
        result = prime * result + sheetIndex;
        return result;
    }
}

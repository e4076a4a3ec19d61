/*
 * Callback a numbering picker invokes when its back area is clicked.
 */
package unnamed;

public abstract interface NumberingPickerCallback
{
    public abstract void onBackClicked();
}

/*
 * Callback that receives the new checked state when a toggle changes.
 */
package unnamed;

public interface BooleanCallback {
    public void onChanged(boolean isChecked);
}

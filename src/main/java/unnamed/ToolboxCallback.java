/*
 * Callback for an int value change and a change given two strings.
 */
package unnamed;

public interface ToolboxCallback
{

    public abstract void onValueChanged(int i);

    public abstract void onNameChanged(String s, String s1);
}

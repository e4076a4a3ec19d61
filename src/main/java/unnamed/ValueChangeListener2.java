/*
 * Tab change handler: it stores the new index as the indent level and copies any nonzero index
 * into the list level. It then refreshes the list controls and notifies the listener.
 */
package unnamed;

final class ValueChangeListener2
    implements TabChangeListener
{

    public final void onTabChanged(int i)
    {
        panel.indentLevel = i;
        if(panel.indentLevel != 0)
            panel.listLevel = panel.indentLevel;
        panel.updateListControls();
        panel.listener.onValueChanged(i);
    }

    ValueChangeListener2(ParagraphFormatPanel paragraphformatpanel)
    {
        panel = paragraphformatpanel;
    }

    private ParagraphFormatPanel panel;
}

/*
 * Drives ParagraphFormatPanel under Robolectric with a numbering listener that does nothing and a
 * ToolboxCallback that logs every call into heard as text. Each test clicks buttons and compares
 * the whole log, so it checks both which calls reach the editor and the order they arrive in. List
 * styles arrive through onValueChanged and alignments through onNameChanged as a horizontal and
 * vertical pair.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The slide editor's paragraph tab: what its list and justify buttons hand to the editor
 * (Quickpoint takes them as ToolboxCallback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParagraphFormatPanelTest {

    private ParagraphFormatPanel panel;
    /**
     * Holds list styles as "list n" and alignments as "h/v", so a single toString comparison
     * checks every call and its order.
     */
    private final List<String> heard = new ArrayList<String>();

    @Before
    public void setUp() {
        // Editing mode is set through a static call before each panel is built, so every test
        // starts from the same state.
        EditMode.setEditable(null);
        panel = new ParagraphFormatPanel(RuntimeEnvironment.getApplication(), new NumberingSelectionListener() {
            public void notifyChanged() {
            }

            public boolean isSelected() {
                // Reports no selection, so the panel's list buttons start from an unselected
                // state.
                return false;
            }

            public void bindSelection(int index, int id, TabChangeListener listener) {
            }

            public void onDeselect(int id) {
            }

            public void onSelect(int id) {
            }
        });
        // The recording callback is set after construction, so anything the constructor itself
        // reports is not logged.
        panel.listener = new ToolboxCallback() {
            public void onValueChanged(int listStyle) {
                heard.add("list " + listStyle);
            }

            public void onNameChanged(String horizontal, String vertical) {
                heard.add(horizontal + "/" + vertical);
            }
        };
    }

    @Test
    public void bulletsAndNumberingExcludeEachOther() {
        // Bullets send style 1; numbering then sends 101 and unchecks bullets; a second numbering
        // click sends 0 for no list.
        panel.bulletButton.performClick();
        panel.numberingButton.performClick();
        assertFalse(panel.bulletButton.isChecked());
        panel.numberingButton.performClick();
        // The first styles of each kind, then no list.
        assertEquals("[list 1, list 101, list 0]", heard.toString());
        assertFalse(panel.numberingButton.isChecked());
    }

    @Test
    public void justifyKeepsTheRowAndBackGoesToItsLeftCell() {
        // Setting the pair logs nothing, which is why the log below holds only the two clicks.
        panel.setAlignmentFromPair("ctr", "b");
        panel.justifyButton.performClick();
        assertTrue(panel.alignmentView.isJustified());
        // The second click turns justify off, and the horizontal alignment falls back to l while
        // the vertical b stays.
        panel.justifyButton.performClick();
        assertEquals("[just/b, l/b]", heard.toString());
    }
}

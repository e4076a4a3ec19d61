/*
 * Holds an inline string as plain text plus a list of rich-text runs and keeps the two in step.
 * setText, also reached from parseBody through the "text" attribute, spreads new text across the
 * existing runs by their current lengths. It then drops surplus runs or appends one run that
 * copies the last run's properties. getPlainText builds the text from the runs only while none has
 * been set, then keeps it.
 */
package org.apache.poi.xssf.usermodel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.commonxml.model.XPOIStubObject;

import unnamed.RichTextContainer;

public class XPOIInlineString extends XPOIStubObject implements RichTextContainer {
    private String text = null;
    private ArrayList richTextRuns = null;

    public XPOIInlineString() {
        richTextRuns = new ArrayList(1);
    }

    @Override
    public final String getText() {
        return text;
    }

    @Override
    public final List getRuns() {
        return richTextRuns;
    }

    @Override
    public final void parseBody() {
        String t = getAttribute("text");
        if (t != null) {
            setText(t);
        }

        finishParse();
    }

    /**
     * Example: with runs "ab" and "cde" and t = "xyzw", the first run ends at 2 < 4 and takes
     * "xy"; the second ends at 5 >= 4, takes "zw", and the loop stops. With runs "ab" and "c" and
     * t = "abcdef", the loop ends at 3 and "def" goes into a new run. A null t changes nothing,
     * and with no runs only the text is stored.
     */
    public final void setText(String t) {
        int textStart = 0;
        int runCount = 0;
        boolean textCut = false;
        int textEndIndex = 0;
        if (t != null) {
            for (Iterator i = richTextRuns.iterator(); i.hasNext();) {
                XPOIRichTextRun run = (XPOIRichTextRun) i.next();

                textEndIndex = run.getText().length() + textStart;
                runCount++;
                if (textEndIndex >= t.length()) {
                    // cut here
                    run.setText(t.substring(textStart, t.length()));
                    textCut = true;
                    break;
                } else {
                    // take the given part
                    run.setText(t.substring(textStart, textEndIndex));
                    textStart = textEndIndex;
                }
            }

            // text is longer than all runs together:
            // append a new run with the properties of the last run
            if (textEndIndex < t.length() && richTextRuns.size() > 0) {
                String rest = t.substring(textEndIndex, t.length());
                XPOIRichTextRun r = new XPOIRichTextRun();
                r.setText(rest);
                // The last run's properties are copied into a new object, so the appended run does
                // not share them.
                r.setRunProperties(
                        new XPOIRunProperties(
                                ((XPOIRichTextRun) richTextRuns.get(richTextRuns.size() - 1)).getRunProperties()));
                richTextRuns.add(r);
            } else if (textCut && richTextRuns.size() > 0) {
                // remove remaining runs
                while (runCount < richTextRuns.size()) {
                    richTextRuns.remove(richTextRuns.get(richTextRuns.size() - 1));
                }
            }

            text = t;
        }
    }

    @Override
    public final void addRun(XPOIRichTextRun richTextRun) {
        richTextRuns.add(richTextRun);
    }

    public final String getPlainText() {
        // The stored text is not refreshed when addRun adds runs later; updateTextFromRuns
        // rebuilds it.
        if (text == null) updateTextFromRuns();

        return text;
    }

    public final void updateTextFromRuns() {
        StringBuilder sb = new StringBuilder();

        for (Iterator i = richTextRuns.iterator(); i.hasNext();) {
            XPOIRichTextRun run = (XPOIRichTextRun) i.next();
            // Depends on each run's toString yielding that run's text.
            sb.append(run.toString());
        }

        text = sb.toString();
    }
}

/*
 * Sends view intents for documents to the document switcher and checks which editor activity it
 * starts for each. Word documents take numbered slots in turn, so the first gets slot 1 and the
 * second slot 2. The spreadsheet starts its own numbering at 1 and carries its URI along.
 * Reopening a document that already has a slot starts that slot again with REORDER_TO_FRONT, so
 * the existing editor is brought forward.
 */
package com.qo.android.quickcommon.mdv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DocumentSwitcherTest {

    private static final String DOCX = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";

    /**
     * Null until the first open, then kept across calls so later documents reach the same activity
     * instance.
     */
    private ActivityController<DocumentSwitcherActivity> switcher;

    /** The switcher is singleTop: the first document starts it, the next ones arrive as new intents. */
    private Intent open(String path, String type) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(path), type);
        if (switcher == null) {
            switcher = Robolectric.buildActivity(DocumentSwitcherActivity.class, view).create();
        } else {
            switcher.newIntent(view);
        }
        // getNextStartedActivity takes the head of Robolectric's started-activity queue, so each
        // call reads the intent this delivery started.
        return shadowOf(switcher.get()).getNextStartedActivity();
    }

    @Test
    public void documentsGetEditorSlotsInTurnAndComeBackToTheirOwn() {
        Intent first = open("file:///sdcard/a.docx", DOCX);
        assertEquals("com.qo.android.quickword.mdv.Quickword1", first.getComponent().getClassName());
        Intent second = open("file:///sdcard/b.docx", DOCX);
        assertEquals("com.qo.android.quickword.mdv.Quickword2", second.getComponent().getClassName());
        Intent sheet = open("file:///sdcard/c.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        assertEquals("com.qo.android.quicksheet.mdv.Quicksheet1", sheet.getComponent().getClassName());
        assertEquals(Uri.parse("file:///sdcard/c.xlsx"), sheet.getData());

        Intent again = open("file:///sdcard/a.docx", DOCX);
        assertEquals("com.qo.android.quickword.mdv.Quickword1", again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }
}

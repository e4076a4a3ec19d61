/*
 * Checks the undo container through a stub change whose canZoomIn and canZoomOut move a counter up
 * and down, so the counter shows whether the container last applied or reverted it. Each undo or
 * redo is followed by settle, because the counter assertions only hold once the container's
 * executor has run the queued work.
 */
package com.qo.android.quicksheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ZoomState;

/**
 * The sheet's undo history: undo reverts the last recorded change, redo applies it again, and a new
 * change drops what was undone.
 */
@RunWith(RobolectricTestRunner.class)
public class UndoRedoContainerTest {

    /** A change that counts how often it stands applied. */
    private static final class Change implements ZoomState {
        int applied;

        @Override
        public boolean canZoomIn() {
            // Counted as applying; record calls it before recording, so a freshly recorded change
            // stands at 1.
            applied++;
            return true;
        }

        @Override
        public boolean canZoomOut() {
            // Counted as reverting, so an undo brings a recorded change back to 0.
            applied--;
            return true;
        }
    }

    /** Waits until the container's executor has run everything queued before. */
    private static void settle(UndoRedoContainer history) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        history.execute(done::countDown);
        // Fails the test if the marker task has not run within five seconds, instead of hanging.
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static Change record(UndoRedoContainer history) {
        // as RecordUndoRunnable does: applied, then recorded
        Change change = new Change();
        change.canZoomIn();
        history.recordChange(change);
        return change;
    }

    @Test
    public void undoRevertsTheLastChangeAndRedoAppliesItAgain() throws Exception {
        UndoRedoContainer history = UndoRedoContainer.getInstance();
        // Starts from an empty history so the results below depend only on the changes recorded
        // here.
        history.clearAll();
        Change first = record(history);
        Change second = record(history);

        assertSame(second, history.undo());
        settle(history);
        assertEquals(0, second.applied);
        assertEquals(1, first.applied);

        assertSame(second, history.redo());
        settle(history);
        assertEquals(1, second.applied);

        assertSame(second, history.undo());
        settle(history);
        // Recording after an undo drops the undone change from the redo side, so redo then returns
        // null, and first, never undone, still stands at 1.
        record(history);
        assertNull(history.redo());
        assertEquals(1, first.applied);
    }
}

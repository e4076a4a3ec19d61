/*
 * A single shared editor keeps a caret and an optional two-point selection over the paragraphs of
 * one attached shape, and turns key, touch and input-method edits into paragraph changes on that
 * shape. Callers must call attachView, which creates the input buffer, and attachShape, which sets
 * the design size and view bounds and resets caret and selection, before editing. Most edits clone
 * a paragraph, change the clone and write it back with setParagraphAt, or split and merge
 * paragraphs through BulletTypes. Before changing text, most edits enable the UndoManager and
 * record one text-body snapshot. Removing or inserting paragraphs also updates the slide's
 * animation timing.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.KeyEvent;
import android.view.View;

import com.qo.android.quickpoint.actions.QPActionsFactory;
import com.qo.android.utils.QOSpannableStringBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.poi.xslf.usermodel.AbstractShape;
import org.apache.poi.xslf.usermodel.CharacterRun;
import org.apache.poi.xslf.usermodel.CharacterRunProperties;
import org.apache.poi.xslf.usermodel.Paragraph;
import org.apache.poi.xslf.usermodel.TextBody;
import org.apache.poi.xslf.usermodel.animation.Timing;
import org.apache.poi.xslf.usermodel.paragraphproperties.ParagraphProperties;

/**
 * Only one instance exists per process, so caret, selection and listeners carry over from shape to
 * shape except for what attachShape resets.
 */
public final class ShapeTextEditor {

    /**
     * Caret as paragraph index and offset within that paragraph; some methods replace the object
     * and others change its fields in place.
     */
    Point3 cursor;
    /**
     * Its onDismiss is called at the start of every handleKey call, so it must be set before keys
     * arrive.
     */
    DismissListener2 inputHandler;
    /**
     * Null until attachView runs; refreshEditor writes into it, so any method that refreshes fails
     * before a view is attached.
     */
    private ImeTextBuffer selectionHelper;
    AbstractShape shape;

    private int slideIndex;
    /**
     * The raw first point of the selection; it may lie after selectionEnd, so range code goes
     * through selectionStartOrdered and getSelectionEnd.
     */
    private Point3 selectionStart = null;
    /**
     * Null together with selectionStart when nothing is selected; hasActiveSelection treats the
     * pair as the selection state.
     */
    private Point3 selectionEnd = null;
    private float zoom;

    /**
     * Flipped by toggleAnchor; together with the checkPoint argument it chooses which selection
     * point clearSelection keeps as the caret.
     */
    private boolean selectingForward = true;
    private boolean keepFormat;
    private int designWidth;
    private int designHeight;
    /**
     * Returned by isCursorVisible, set by setOverwriteMode and cleared by attachShape.
     */
    private boolean overwriteMode;
    private SelectionListener2 selectionListener;
    /**
     * Reported by hasPendingChanges and cleared, with anchorSet, by resetFlags.
     */
    private boolean pending;
    private boolean anchorSet;
    TextEditListener textEditListener;
    /**
     * The same Rect object is handed to the shape's draw item in attachShape, so the draw item and
     * editor share it.
     */
    private Rect textBounds = new Rect();
    /**
     * View rectangle of the shape; its size divided by the design size gives the view scale used
     * for hit tests and caret rectangles.
     */
    private Rect bounds;
    private static final Paint highlightPaint = new Paint();
    private static final Paint cursorPaint = new Paint();
    private static ShapeTextEditor instance;
    private int maxLines = 10;

    private ShapeTextEditor() {
        cursor = new Point3();
    }

    /**
     * Creates the instance lazily on the first call; every later call returns that same object.
     */
    public static ShapeTextEditor getInstance() {
        if (instance == null)
            instance = new ShapeTextEditor();
        return instance;
    }

    /**
     * Collects the character runs that overlap the ordered selection, taken from the draw item's
     * paragraph with the same uid as each shape paragraph. A run is kept unless it ends at or
     * before the range start or begins at or after the range end. For an empty selection at (0,5),
     * a run covering offsets 3 to 7 passes both tests and is kept, so a caret inside a run still
     * yields that run. Requires an active selection, since both selection points are dereferenced.
     */
    private ArrayList collectRuns() {
        ArrayList<CharacterRun> runs = new ArrayList<CharacterRun>();

        Point3 from = selectionStartOrdered();
        Point3 to = getSelectionEnd();

        for (int i = from.paragraph; i <= to.paragraph; i++) {
            Paragraph original = shape.getShapeDrawItem().findParagraph(shape.getParagraphAt(i).uid, shape);
            for (int j = 0; j < original.getRuns().size(); j++) {
                // Only the first and last paragraphs are cut by the selection offsets; paragraphs
                // in between count from 0 to their full length.
                int start = (i == from.paragraph ? from.offset : 0);
                int end = (i == to.paragraph ? to.offset : original.getText().length());
                CharacterRun run = (CharacterRun) original.getRuns().get(j);
                // Skips a run whose end is at or before the start; for a run starting at 3 with
                // length 4 and a start of 7, 3 + 4 <= 7, so it is left out.
                if (run.getStartAt() + run.getTextLength() <= start) {
                    continue;
                }
                if (run.getStartAt() >= end) {
                    continue;
                }
                runs.add(run);
            }
        }
        return runs;
    }

    /**
     * applies {@code alignment} in the range [start, end]
     * also applies to the adjacent paragraphs that have the same format as the ends of the range
     */
    private void propagateAlignment(int alignment, int start, int end) {
        // Shapes for which isFrame2003 holds are handled with a single paragraph: only index 0 is aligned,
        // whatever the range.
        if(shape.isFrame2003()) {
            setParagraphAlignment(alignment, 0);
            return;
        }

        // The paragraphs come from the shape's live list, so props created below are stored on the
        // shape's own paragraphs, not on copies.
        List<Paragraph> paragraphs = shape.getParagraphs();
        //copy format of first paragraph in the range
        ParagraphProperties startFormat = paragraphs.get(start).getProps();
        // A missing props object is created and attached so that level, numbering type and
        // auto-number start can be read as the reference format.
        if (startFormat == null) {
            startFormat = new ParagraphProperties();
            paragraphs.get(start).setProps(startFormat);
        }
        int startLevel = startFormat.getLevel();
        int startType = startFormat.getNumberingType();
        int startStart = startFormat.getAutoNumStartAt();

        //copy format of last paragraph in the range
        if (paragraphs.get(end).getProps() == null) {
            ParagraphProperties props = new ParagraphProperties();
            paragraphs.get(end).setProps(props);
        }
        // The end paragraph's level, type and start number are the reference for the forward walk,
        // and the start paragraph's for the backward walk.
        int endLevel = paragraphs.get(end).getProps().getLevel();
        int endType = paragraphs.get(end).getProps().getNumberingType();
        int endStart = paragraphs.get(end).getProps().getAutoNumStartAt();

        //set new alignments to explicitly selected paragraphs
        for (int i = start; i <= end; i++) {
            setParagraphAlignment(alignment, i);
        }
        // Only alignment codes 101 to 110 spread to neighbours; any other code stays inside the
        // chosen range.
        if(alignment >= 101 && alignment <= 110) {
            //spread to adjacent paragraphs with the same format as the range's ends
            if (end < paragraphs.size() - 1) {
                // Walks forward from the paragraph after the range and stops at the first one for
                // which matchParagraphFormat returns false; with end 2, matches at 3 and 4 and a
                // miss at 5, paragraphs 3 and 4 are checked and 5 ends the walk.
                for (int i = end + 1; i < paragraphs.size(); i++) {
                    if(!matchParagraphFormat(i, alignment, endLevel, endType, endStart)) {
                        break;
                    }
                }
            }
            if (start > 0) {
                // Walks backward from the paragraph before the range in the same way, comparing
                // against the start paragraph's format.
                for (int i = start - 1; i >= 0; i--) {
                    if(!matchParagraphFormat(i, alignment, startLevel, startType, startStart)) {
                        break;
                    }
                }
            }
        }
    }

    /**
     * Records one undo entry holding a clone of the text body, a copy of the point and, when
     * checkAnimation is set and the slide has timing, a clone of that timing. Copying the point
     * keeps later caret moves from changing the stored position. After recording it sets enabled
     * to false, so further calls in the same edit record nothing until a caller sets enabled to
     * true again, which each public edit does right before calling this.
     */
    private void recordUndo(Point3 p, boolean checkAnimation) {
        if(UndoManager.getInstance().enabled) {
            Point3 clone = new Point3(p.paragraph, p.offset);
            Timing saved = null;
            if(checkAnimation && shape.getAbstractSlide() != null &&
                            shape.getAbstractSlide().getTiming() != null) {
                saved = (Timing) shape.getAbstractSlide().getTiming().clone();
            }
            TextBodyUndoable ent = new TextBodyUndoable(slideIndex, shape.getShapeId(),
                            (TextBody) shape.getTextBody().clone(), clone, saved);
            UndoManager.getInstance().record(ent);
            UndoManager.getInstance().enabled = false;
        }
    }

    /**
     * applies {@code alignment} to the paragraph at {@code index} if its format matches;
     * @return whether the search should go on past this paragraph
     */
    private boolean matchParagraphFormat(int index, int alignment, int level, int type, int start) {
        boolean matches = false;
        // Props are read from a clone, so creating empty props here does not change the shape;
        // only setParagraphAlignment writes a paragraph back.
        Paragraph p = (Paragraph) shape.getParagraphAt(index).clone();
        ParagraphProperties pp = p.getProps();
        if (pp == null) {
            pp = new ParagraphProperties();
            p.setProps(pp);
        }
        int newlevel = pp.getLevel();
        // A paragraph counts as part of the run if its level is at least the range-end level and
        // either its flag hasAutoNum is set or its level is deeper. Only a same level, type and start
        // number gets the alignment. Deeper paragraphs keep the walk going without being aligned.
        if ((pp.hasAutoNum() || level != newlevel) && level <= newlevel) {
            int oldType = pp.getNumberingType();
            int oldStart = pp.getAutoNumStartAt();
            int oldLevel = pp.getLevel();
            // With reference level 1, type 3 and start 1, a level-1 paragraph with type 3 and
            // start 1 is aligned; one with start 2 is not aligned but still returns true, so the
            // walk goes on past it.
            if (oldLevel == level && oldType == type && oldStart == start) {
                setParagraphAlignment(alignment, index);
            }
            matches = true;
        }
        return matches;
    }

    /**
     * Horizontal view scale; bounds 540 wide over a design width of 1080 gives 0.5. Float division
     * does not throw, so a design width of 0 gives Infinity or NaN.
     */
    private float getScaleX() {
        return (float) bounds.width() / designWidth;
    }

    /**
     * Vertical view scale, computed the same way from bounds height and design height.
     */
    private float getScaleY() {
        return (float) bounds.height() / designHeight;
    }


    /**
     * Passes the indices start to end both as a list of build targets and as a range with a count
     * of 0 to the slide's timing, then reinitializes it. deleteSelection from paragraph 2 to 4
     * calls this with 3 and 4, the paragraphs that disappear. If start is greater than end the
     * list is empty. Nothing happens when the shape has no slide or the slide has no timing.
     */
    private void rebuildTimingRange(int start, int end) {
        Timing animation = shape.getAbstractSlide() == null ? null : shape.getAbstractSlide().getTiming();
        if (animation != null) {
            ArrayList<Integer> paragraphs = new ArrayList<Integer>();
            for (int i = start; i <= end; i++) {
                paragraphs.add(i);
            }
            animation.setBuildTargets(shape.getShapeId(), paragraphs);
            animation.shiftTextRanges(shape.getShapeId(), start, end, 0);
            animation.initialize();
        }
    }

    /**
     * Shifts the text ranges from start to end by AnimationUtils2.defaultCount, reinitializes,
     * then clones paragraph animations from paragraph max(0, start - 1) for end - start + 1
     * paragraphs. For three pieces inserted at paragraph 2, start is 3, end is 4, two paragraphs
     * are cloned from paragraph 2. With a single piece, end is start - 1 and the count is 0.
     */
    private void resetTimingRange(int start, int end) {
        Timing animation = shape.getAbstractSlide() == null ? null : shape.getAbstractSlide().getTiming();
        if (animation != null) {
            animation.shiftTextRanges(shape.getShapeId(), start, end, AnimationUtils2.defaultCount);
            animation.initialize();
            animation.cloneParagraphAnimations(shape.getShapeId(), Math.max(0, start - 1), (end - start) + 1);
        }
    }

    /**
     * Changes a clone and writes it back, so the shape gets a replaced paragraph rather than an
     * edit to the object it holds.
     */
    private void setParagraphAlignment(int alignment, int index) {
        Paragraph paragraph = (Paragraph) shape.getParagraphAt(index).clone();
        ParagraphProperties props = paragraph.getProps();
        if (props == null) {
            props = new ParagraphProperties();
            paragraph.setProps(props);
        }
        BulletTypes.setAlignment(props, alignment);
        shape.setParagraphAt(paragraph, index);
    }



    /**
     * Compares the raw points, so the order of start and end does not matter; false when either
     * point is null.
     */
    private boolean isSelectionMultiParagraph() {
        return selectionStart != null && selectionEnd != null &&
                        selectionStart.paragraph != selectionEnd.paragraph;
    }


    /**
     * Loads the caret paragraph's text into the input buffer with the caret offset as position and
     * selection, keeping the buffer aligned with the caret after every change.
     */
    private void refreshEditor() {
        String input = ((Paragraph) shape.getParagraphs().get(cursor.paragraph)).getText();
        int pos = cursor.offset;
        selectionHelper.setText(new SpannableStringBuilder(input), pos);
        selectionHelper.setSelectionText(pos);
    }

    /**
     * Joins the caret paragraph onto the one before it. The offset is read from the previous
     * paragraph before the merged one replaces it, so the caret lands at the join: with "ab" at 2
     * and "cd" at 3, the caret becomes (2,2), paragraph 2 becomes "abcd" and paragraph 3 is
     * removed. Requires a caret paragraph greater than 0.
     */
    private void mergeWithPreviousParagraph() {
        Paragraph merged = BulletTypes.mergeParagraphs(shape.getParagraphAt(cursor.paragraph - 1),
                        shape.getParagraphAt(cursor.paragraph));

        cursor.paragraph--;
        cursor.offset = shape.getParagraphAt(cursor.paragraph).getText().length();
        shape.setParagraphAt(merged, cursor.paragraph);
        shape.getTextBody().removeParagraph(cursor.paragraph + 1);
    }

    /**
     * Chooses the word after the caret first, then the word around it, and the whole caret
     * paragraph when neither exists; each case notifies the selection listener. EMPTY_RANGE is
     * compared by reference, so only that exact array counts as no word.
     */
    private void selectWord() {
        String str = shape.getParagraphAt(cursor.paragraph).getText();
        int[] rangeAfter = WordBoundaries.getWordRangeAfter(str, cursor.offset);
        if (rangeAfter != WordBoundaries.EMPTY_RANGE) {
            selectionStart = new Point3(cursor.paragraph, rangeAfter[0]);
            selectionEnd = new Point3(cursor.paragraph, rangeAfter[1]);
            selectionListener.onTextSelectionChanged();
        } else {
            int[] rangeAround = WordBoundaries.getWordRangeAround(str, cursor.offset);
            if (rangeAround != WordBoundaries.EMPTY_RANGE) {
                selectionStart = new Point3(cursor.paragraph, rangeAround[0]);
                selectionEnd = new Point3(cursor.paragraph, rangeAround[1]);
                selectionListener.onTextSelectionChanged();
            } else {
                //select whole paragraph
                selectionStart = new Point3(cursor.paragraph, 0);
                selectionEnd = new Point3(cursor.paragraph, shape.getParagraphAt(cursor.paragraph).getText().length());
                selectionListener.onTextSelectionChanged();
            }
        }
    }

    /**
     * Deletes the ordered selection, possibly across paragraphs, and leaves caret and selection
     * collapsed at its lower point. Both splits are taken from the current paragraphs before any
     * removal. For "hello" at 1 and "world" at 2 selected from (1,2) to (2,3): "world" splits into
     * "wor" and "ld", "hello" into "he" and "llo", the merge is "held", paragraphs 2 and 1 are
     * removed and "held" is inserted at 1. Requires an active selection.
     */
    final void deleteSelection() {

        Point3 ffrom = selectionStartOrdered();
        Point3 fto = getSelectionEnd();

        //split end paragraph to drop the selected part
        Paragraph endSplit[] = BulletTypes.splitParagraph(
                        shape.getParagraphAt(fto.paragraph), fto.offset);

        //now the second part of endSplit has to be merged with the first part of beginning split
        Paragraph begSplit[] = BulletTypes.splitParagraph(
                        shape.getParagraphAt(ffrom.paragraph), ffrom.offset);

        //resulting paragraph is firstOfStart + secondOfEnd, rest has to be removed
        Paragraph merged = BulletTypes.mergeParagraphs(begSplit[0], endSplit[1]);

        //go in reverse order so indices remain valid
        for (int i = fto.paragraph; i >= ffrom.paragraph; i--) {
            shape.getTextBody().removeParagraph(i);
        }

        //now add the resulting merged paragraph
        shape.getTextBody().insertParagraph(merged, ffrom.paragraph);

        // Checked while the raw selection points still differ; the lines below collapse them,
        // after which this would be false.
        if (isSelectionMultiParagraph()) {
            rebuildTimingRange(ffrom.paragraph + 1, fto.paragraph);
        }

        // fto is the selection point object itself, so this collapses the upper selection point
        // onto the lower one in place.
        fto.paragraph = ffrom.paragraph;
        fto.offset = ffrom.offset;

        cursor.paragraph = ffrom.paragraph;
        cursor.offset = ffrom.offset;
        shape.setDirty(true);
        refreshEditor();
    }

    public final int getShapeId() {
        return shape.getShapeId();
    }

    public final ImeTextBuffer getSelectionHelper() {
        return selectionHelper;
    }

    /**@return position {@code p} as a rectangle, scaled to the view*/
    public final Rect getPositionRect(Point3 p) {
        Rect dest = new Rect();
        float scale = (float) bounds.width() / designWidth;
        BulletTypes.computeRect(p, dest, shape, scale);
        return dest;
    }

    public final Point3 getCursor() {
        return cursor;
    }

    /**
     * Merges the character properties of all runs overlapping the selection into one FontFormat.
     * The first run sets each field; a later run that differs sets bold, italic, underline and
     * strike to FALSE, the font name to "", the size to 0 and the colour to -16777216. Runs
     * without their own props are skipped, so with no such runs every field stays null. Requires
     * an active selection.
     */
    public final FontFormat getFontFormat() {
        FontFormat f = new FontFormat();
        ArrayList<CharacterRun> runs = collectRuns();
        for (int i = 0; i < runs.size(); i++) {
            CharacterRunProperties c = runs.get(i).getProps();
            if (c == null) {
                continue;
            }
            if (f.bold == null) {
                f.bold = c.getBold();
            } else if (!f.bold.equals(c.getBold())) {
                f.bold = Boolean.FALSE;
            }
            if (f.italic == null) {
                f.italic = c.getItalic();
            } else if (!f.italic.equals(c.getItalic())) {
                f.italic = Boolean.FALSE;
            }
            Boolean isUnderlined = false;
            // An absent underline counts as not underlined; any value other than "none" counts as
            // underlined.
            if (c.getUnderline() != null) {
                isUnderlined = !"none".equals(c.getUnderline());
            }

            if (f.underline == null) {
                f.underline = isUnderlined;
            } else if (!f.underline.equals(isUnderlined)) {
                f.underline = Boolean.FALSE;
            }
            if (f.strike == null) {
                f.strike = c.getSingleStrike();
            } else if (!f.strike.equals(c.getSingleStrike())) {
                f.strike = Boolean.FALSE;
            }
            // A run without a solid colour is skipped for the colour field; a colour first set by
            // one run is compared with the next run that has one.
            if (f.color == null && c.getSolidColor() != null) {
                f.color = c.getSolidColor().getValue();
            } else if (c.getSolidColor() != null && !f.color.equals(c.getSolidColor().getValue())) {
                f.color = -16777216;
            }
            String ff = c.getLatinTypefaceName() != null ? c.getLatinTypefaceName() : "";
            if (f.fontName == null) {
                f.fontName = ff;
            } else if (!f.fontName.equals(ff)) {
                f.fontName = "";
            }
            // Divides the stored size by 100, so 1800 gives 18.0; a run with no size counts as 0,
            // which then makes mixed sizes collapse to 0.
            Float fs = c.getFontSize() != null ? c.getFontSize().floatValue() / 100f : 0f;
            if (f.fontSize == null) {
                f.fontSize = fs;
            } else if (!f.fontSize.equals(fs)) {
                f.fontSize = 0f;
            }
        }
        return f;
    }


    /**
     * Copies the selected text of each paragraph in the ordered selection and joins the copies
     * with BulletTypes.joinText. Each paragraph is cut twice: at the end offset keeping the left
     * part, then at the start offset keeping the right part. For "abcdef" selected from 1 to 4 the
     * first cut gives "abcd" and the second "bcd". Middle paragraphs are taken whole.
     */
    public final QOSpannableStringBuilder getSelectedText() {
        Point3 f = selectionStartOrdered();
        Point3 t = getSelectionEnd();
        //get original, split it so its bounds match selection
        //get split again to get rid of leading part
        List<Paragraph> paras = new ArrayList<Paragraph>();
        List<Paragraph> pps = shape.getTextBody().getParagraphs();
        for (int i = f.paragraph; i <= t.paragraph; i++) {
            final Paragraph original = shape.getShapeDrawItem().findParagraph(pps.get(i).uid, shape);
            int offsetFrom = i == f.paragraph ? f.offset : 0;
            int offsetTo = i == t.paragraph ? t.offset : original.getText().length();
            Paragraph intermediateLayout = BulletTypes.splitParagraph(original, offsetTo)[0];
            //now shave left side accordingly
            Paragraph finalLayout = BulletTypes.splitParagraph(intermediateLayout, offsetFrom)[1];
            paras.add(finalLayout);
        }
        return new QOSpannableStringBuilder(BulletTypes.joinText(shape, paras));
    }


    public final String getTextAlignment() {
        // With a selection the alignment comes from its lower point; otherwise from the caret
        // paragraph.
        Point3 p = hasActiveSelection() ? selectionStartOrdered() : cursor;
        Paragraph pp = shape.getParagraphAt(p.paragraph);
        Paragraph original = shape.getShapeDrawItem().findParagraph(pp.uid, shape);
        return BulletTypes.shownProperties(shape, original).getAlignment();
    }

    /**
     * Gathers the distinct typeface names of the runs overlapping the selection; runs without
     * their own typeface add nothing, so the set may be empty even with text selected. Throws
     * IllegalStateException when either selection point is null.
     */
    public final Set getSelectedFonts() {
        if (selectionStart != null && selectionEnd != null) {
            Set all = new HashSet();
            ArrayList<CharacterRun> rs = collectRuns();
            for (CharacterRun run : rs) {
                CharacterRunProperties props = run.getProps();
                if (props != null && props.getLatinTypefaceName() != null) {
                    all.add(props.getLatinTypefaceName());
                }
            }

            return all;
        } else {
            throw new IllegalStateException("Trying to get fonts from empty selection");
        }
    }

    public final AbstractShape getShape() {
        return shape;
    }

    public final void refresh() {
        refreshEditor();
    }

    public final void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * Maps a view point to a paragraph and offset using both view scales and reloads the input
     * buffer for the new caret paragraph.
     */
    public final void setCursorAtPoint(float x, float y) {
        //map point to layout and view inverse transformation
        cursor = BulletTypes.pointToCursor(x, y, shape, getScaleX(), getScaleY());
        refreshEditor();
    }

    /**
     * Records undo without animation, then aligns the selected paragraphs or the caret paragraph,
     * letting propagateAlignment extend codes 101 to 110 to neighbouring paragraphs.
     */
    public final void applyAlignment(int align) {
        UndoManager.getInstance().enabled = true;
        recordUndo(cursor, false);
        //apply to all affected paragraphs
        if (hasActiveSelection()) {
            Point3 from = selectionStartOrdered();
            Point3 to = getSelectionEnd();
            //propagate formatting to the paragraphs before(after) if necessary
            propagateAlignment(align, from.paragraph, to.paragraph);
        } else {
            propagateAlignment(align, cursor.paragraph, cursor.paragraph);
        }
        shape.setDirty(true);
    }

    /**
     * sets cursor at x, y in the view, scaled to the design size
     */
    public final void setCursorAtCoords(int x, int y) {
        // Unlike setCursorAtPoint, the input buffer is not reloaded here.
        cursor = BulletTypes.pointToCursor(x, y, shape, getScaleX(), getScaleY());
    }

    /**
     * Fills the caller's rectangle with the caret position, scaled by the width ratio as in
     * getPositionRect.
     */
    public final void fillCursorRect(Rect dest) {
        float scale = (float) bounds.width() / designWidth;
        BulletTypes.computeRect(cursor, dest, shape, scale);
    }

    /**
     * Must run before any call that reloads the input buffer; the touch handler given to the
     * buffer keeps this editor and the view.
     */
    public final void attachView(View view) {
        selectionHelper = new ImeTextBuffer(view);
        selectionHelper.callback = new TouchHandler2(this, view);
    }

    public final void setInputHandler(DismissListener2 handler) {
        inputHandler = handler;
    }

    /**
     * Keeps the caller's object, so later in-place caret edits, as in insertText or handleKey,
     * also change that object.
     */
    public final void setCursor(Point3 cursor) {
        this.cursor = cursor;
        refreshEditor();
    }

    /**
     * Hands the change to the actions factory with slide index, shape id, caret and ordered
     * selection ends; the text is not changed here. Throws IllegalArgumentException on null and
     * requires an active selection.
     */
    public final void applyFontFormat(FontFormat increment) {
        if (increment == null) {
            throw new IllegalArgumentException("Font format settings can not be null");
        }
        Point3 f = selectionStartOrdered();
        Point3 t = getSelectionEnd();
        QPActionsFactory.getInstance().changeTextFormat(slideIndex, shape.getShapeId(), cursor, f, t, increment);
    }

    public final void setSelectionListener(SelectionListener2 listener) {
        selectionListener = listener;
    }

    public final void setTextEditListener(TextEditListener listener) {
        textEditListener = listener;
    }

    /** Whether input is held that the shape does not show yet. */
    public final boolean hasPendingChanges() {
        return pending;
    }

    /** Puts held input into the shape: the input buffer takes the caret's paragraph again. */
    public final void commit() {
        resetFlags();
        refreshEditor();
    }

    /**
     * Also called by clearSelection whenever a selection ends.
     */
    public final void resetFlags() {
        pending = false;
        anchorSet = false;
    }


    /**
     * Replaces the selection, if any, with text, which may hold several paragraphs. The caret
     * paragraph is cut at the caret; the first piece joins the left part, middle pieces become new
     * paragraphs and the last piece joins the right part. With "abcd", the caret at (0,2) and one
     * piece "X", the paragraph becomes "abXcd" and the offset 3. With two pieces P and Q,
     * paragraph 0 becomes "ab" + P, Q + "cd" is inserted at 1, and the caret moves to (1, length
     * of Q). Requires at least one piece from splitParagraphs.
     */
    public final void insertText(CharSequence text) {

        UndoManager.getInstance().enabled = true;
        recordUndo(cursor, true);

        //first check if selection is active
        if (hasActiveSelection()) {
            deleteSelection();
            clearSelection(false);
        }

        // the builder takes the spans of spanned text with it
        QOSpannableStringBuilder builder = new QOSpannableStringBuilder(text);
        List<Paragraph> ents = DialogFactory.splitParagraphs(builder);

        // Makes room in the animation timing for the new paragraphs before they are inserted; with
        // one piece the range is empty and nothing is cloned.
        resetTimingRange(cursor.paragraph + 1, cursor.paragraph + ents.size() - 1);

        Paragraph parts[] = BulletTypes.splitParagraph(
                        shape.getParagraphAt(cursor.paragraph), cursor.offset);
        //first one gets merged with the left part of the split
        Paragraph first = BulletTypes.mergeParagraphs(parts[0], ents.get(0));
        shape.setParagraphAt(first, cursor.paragraph);

        //this loop runs only if at least three paragraphs are inserted
        for (int i = 1; i < ents.size() - 1; i++) {
            cursor.paragraph++;
            if (parts[0].getProps() != null) {
                // Each new paragraph gets its own clone of the left part's paragraph format, so
                // the new paragraphs don't share one props object.
                ents.get(i).setProps((ParagraphProperties) parts[0].getProps().clone());
            }
            shape.getTextBody().insertParagraph(ents.get(i), cursor.paragraph);
        }
        if (ents.size() == 1) {
            //merge the inserted part with remaining part from the paragraph we split
            Paragraph last = BulletTypes.mergeParagraphs(first, parts[1]);
            shape.setParagraphAt(last, cursor.paragraph);
            //new cursor offset is the length of the merged left part
            cursor.offset = first.getText().length();
        } else {
            cursor.paragraph++;
            if (parts[0].getProps() != null) {
                ents.get(ents.size() - 1).setProps((ParagraphProperties) parts[0].getProps().clone());
            }
            Paragraph last = BulletTypes.mergeParagraphs(ents.get(ents.size() - 1), parts[1]);
            //end with whatever remained from the paragraph we split
            shape.getTextBody().insertParagraph(last, cursor.paragraph);
            //new cursor offset is length of the last inserted fragment
            cursor.offset = ents.get(ents.size() - 1).getText().length();
        }
        shape.setDirty(true);
        refreshEditor();
    }

    /** The paragraph's runs with their own character properties take the typeface. */
    private static void setFontFamily(Paragraph paragraph, String family) {
        for (Object run : paragraph.getRuns()) {
            CharacterRunProperties props = ((CharacterRun) run).getProps();
            if (props != null) {
                props.setLatinTypeface(family);
            }
        }
    }

    /**
     * Sets the typeface on every run of each whole paragraph touched by the selection, or of the
     * caret paragraph, not only on the selected characters; no undo entry is recorded and the
     * input buffer is not reloaded.
     */
    public final void applyFontFamily(String newFamily) {
        if (hasActiveSelection()) {
            Point3 from = selectionStartOrdered();
            Point3 to = getSelectionEnd();
            for (int i = from.paragraph; i <= to.paragraph; i++) {
                Paragraph copy = (Paragraph) shape.getParagraphAt(i).clone();
                setFontFamily(copy, newFamily);
                shape.setParagraphAt(copy, i);
            }
        } else {
            Paragraph copy = (Paragraph) shape.getParagraphAt(cursor.paragraph).clone();
            setFontFamily(copy, newFamily);
            shape.setParagraphAt(copy, cursor.paragraph);
        }
        shape.setDirty(true);
    }

    /**
     * Binds the editor to a shape: stores design size, view bounds and slide index, shares
     * textBounds with the draw item, drops any selection, clears overwriteMode and puts the caret
     * at (0,0). selectingForward, keepFormat and the pending flags are left as they were.
     */
    public final void attachShape(AbstractShape shape, int slideIndex, int designWidth, int designHeight, Rect bounds) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        this.slideIndex = slideIndex;
        this.bounds = bounds;
        this.shape = shape;
        shape.getShapeDrawItem().setTextBounds(this.textBounds);

        selectionStart = null;
        selectionEnd = null;
        overwriteMode = false;

        cursor = new Point3(0, 0);
    }

    /**
     * Ends the selection and turns one raw point into the caret: checkPoint false keeps
     * selectionEnd when selecting forward and selectionStart when backward; checkPoint true
     * reverses that choice. The raw points are used, not the ordered ones. Without an active
     * selection nothing changes and no listener is notified.
     */
    public final void clearSelection(boolean checkPoint) {
        if (hasActiveSelection()) {
            cursor = checkPoint ^ !selectingForward ? selectionStart : selectionEnd;
            selectionStart = null;
            selectionEnd = null;
            resetFlags();
            selectionListener.onTextSelectionEnd();
        }
    }

    /**
     * @param x       screen coordinate
     * @param y       screen coordinate
     */
    public final void setSelectionPoint(final boolean isStart, int x, int y) {
        if (isStart) {
            selectionStart = BulletTypes.pointToCursor(x, y, shape, getScaleX(), getScaleY());
            if (selectionStart.offset < 0) selectionStart.offset = 0;
            final int len = shape.getParagraphAt(selectionStart.paragraph).getText().length();
            if (selectionStart.offset >= len) selectionStart.offset = len;
        } else {
            selectionEnd = BulletTypes.pointToCursor(x, y, shape, getScaleX(), getScaleY());
            if (selectionEnd.offset < 0) selectionEnd.offset = 0;
            final int len = shape.getParagraphAt(selectionEnd.paragraph).getText().length();
            if (selectionEnd.offset >= len) selectionEnd.offset = len;
        }
        selectionListener.onTextSelectionChanged();
    }

    /**
     * Moves the caret by one key step, reloads the input buffer and notifies the text edit
     * listener, which must be set.
     */
    public final void moveCursor(boolean fromTheEnd, boolean acceptFractions, int code) {
        cursor = moveCursorInShape(fromTheEnd, acceptFractions, cursor, code, shape);
        refreshEditor();
        textEditListener.onLayoutUpdated();
    }

    /**
     * True when any selection point is set; throws IllegalStateException when a point has a
     * negative paragraph or offset.
     */
    public final boolean hasActiveSelection() {
        boolean yesItHas;
        if (selectionStart == null && selectionEnd == null) {
            yesItHas = false;
        } else {
            if (selectionStart.offset < 0 || selectionEnd.offset < 0 || selectionStart.paragraph < 0 || selectionEnd.paragraph < 0)
                throw new IllegalStateException("Strange from&to values. from: " + selectionStart + ", to: " + selectionEnd);
            yesItHas = true;
        }
        return yesItHas;
    }

    /**
     * Handles Enter and the two delete keys and returns true when it changed the text; other keys
     * return false. Enter splits the caret paragraph, puts the caret at the start of the new
     * second part and opens one animation slot for it. A delete key with a selection deletes it.
     * Backspace at offset 0 joins the caret paragraph to the previous one, and forward delete at
     * the end joins the next paragraph to this one.
     */
    public final boolean handleKey(int code) {
        inputHandler.onDismiss();
        switch (code) {
            case KeyEvent.KEYCODE_ENTER:
                UndoManager.getInstance().enabled = true;
                recordUndo(cursor, true);
                if (hasActiveSelection()) {
                    deleteSelection();
                    clearSelection(false);
                }
                Paragraph s[] = BulletTypes.splitParagraph(shape.getParagraphAt(cursor.paragraph), cursor.offset);
                shape.setParagraphAt(s[0], cursor.paragraph);
                if (shape.isFrame2003()) {
                    // For shapes where isFrame2003 holds, the new second paragraph gets alignment
                    // 0 instead of the copied alignment.
                    BulletTypes.setAlignment(s[1].getProps(), 0);
                }
                shape.getTextBody().insertParagraph(s[1], cursor.paragraph + 1);
                //1st part of split remains in the current paragraph
                cursor.paragraph++;
                cursor.offset = 0;
                resetTimingRange(cursor.paragraph, cursor.paragraph);
                shape.setDirty(true);
                refreshEditor();
                break;
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_FORWARD_DEL:
                if (hasActiveSelection()) {
                    UndoManager.getInstance().enabled = true;
                    recordUndo(cursor, isSelectionMultiParagraph());
                    deleteSelection();
                    clearSelection(false);
                    refreshEditor();
                    break;
                }
                //at a paragraph boundary, merge with the neighbouring paragraph
                if (KeyEvent.KEYCODE_DEL == code && cursor.offset == 0) {
                    if (cursor.paragraph != 0) {
                        UndoManager.getInstance().enabled = true;
                        recordUndo(cursor, true);
                        // Timing is updated for the paragraph about to be removed before the merge
                        // shifts the indices.
                        rebuildTimingRange(cursor.paragraph, cursor.paragraph);
                        mergeWithPreviousParagraph();
                        shape.setDirty(true);
                        refreshEditor();
                    }
                    break;
                } else if (KeyEvent.KEYCODE_FORWARD_DEL == code && cursor.offset == shape.getParagraphAt(cursor.paragraph).getText().length()) {
                    if (cursor.paragraph != shape.getParagraphs().size() - 1) {
                        UndoManager.getInstance().enabled = true;
                        recordUndo(cursor, true);
                        rebuildTimingRange(cursor.paragraph + 1, cursor.paragraph + 1);
                        // Moving to the start of the next paragraph first lets the backward merge
                        // be reused; the caret then ends where it was, at the join.
                        cursor.paragraph++;
                        cursor.offset = 0;
                        mergeWithPreviousParagraph();
                        shape.setDirty(true);
                        refreshEditor();
                    }
                    break;
                }
                // A delete key inside a paragraph changes nothing here and returns false, so the
                // key is not treated as handled.
                refreshEditor();
                return false;

            default:
                return false;
        }
        return true;
    }

    public final int getAlignment() {
        // Returns the numeric alignment code of the lower selection point's paragraph, or of the
        // caret paragraph, from its shown properties.
        Point3 p = hasActiveSelection() ? selectionStartOrdered() : cursor;
        Paragraph pa = shape.getParagraphAt(p.paragraph);
        Paragraph original = shape.getShapeDrawItem().findParagraph(pa.uid, shape);
        return BulletTypes.getAlignmentCode(BulletTypes.shownProperties(shape, original));
    }

    /**
     * @return less point of the region
     */
    public final Point3 selectionStartOrdered() {
        // Only compareTo results of exactly -1 and 1 are told apart; any other result, equality
        // included, returns selectionStart. Requires both points to be set.
        return selectionStart.compareTo(selectionEnd) == -1
                        ? selectionStart
                        : selectionStart.compareTo(selectionEnd) == 1
                                        ? selectionEnd
                                        : selectionStart;
    }

    /**
     * Reselects the word at the current caret and reports a new selection start to the listener.
     */
    public final void refreshSelection() {
        selectWord();
        selectionListener.onTextSelectionStart();
    }

    /**
     * Moves the caret to the view point first, so the word chosen is the one at that point.
     */
    public final void selectWordAt(float x, float y) {
        setCursorAtPoint(x, y);
        selectWord();
        selectionListener.onTextSelectionStart();
    }

    public final void setKeepFormat(boolean keep) {
        keepFormat = keep;
    }

    /**
     * Moves the raw selectionEnd, not the ordered upper point, by one key step; requires an active
     * selection.
     */
    public final void moveSelectionEnd(boolean fromTheEnd, boolean acceptFractions, int code) {
        selectionEnd = moveCursorInShape(fromTheEnd, acceptFractions, selectionEnd, code, shape);
        selectionListener.onTextSelectionChanged();
    }

    /**
     * Computes a moved copy of a point for one arrow key, leaving the given point unchanged;
     * unknown key codes return an unchanged copy. fromTheEnd makes left and right jump by words
     * and up and down jump by paragraphs; otherwise up and down keep the horizontal position using
     * the paragraph's text layout. At the first or last position of the shape the point stays
     * where it is.
     */
    private static Point3 moveCursorInShape(
                    boolean fromTheEnd, boolean acceptFractions, Point3 cursor, int code, AbstractShape shape) {

        Point3 movedCursor = new Point3(cursor.paragraph, cursor.offset);
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (movedCursor.offset < shape.getParagraphAt(movedCursor.paragraph).getText().length()) {
                    //not at the end of this paragraph
                    if (fromTheEnd) {
                        //jump to the end of the next word
                        int offset = movedCursor.offset;
                        int rangeAfter[] = WordBoundaries.getWordRangeAfter(shape.getParagraphAt(movedCursor.paragraph).getText(), offset);
                        if (rangeAfter == WordBoundaries.EMPTY_RANGE) {
                            // With no word after the caret the step falls back to one character.
                            offset = offset + 1;
                        } else {
                            offset = rangeAfter[1];
                        }
                        movedCursor.offset = offset;
                    } else {
                        movedCursor.offset++;
                    }
                } else {
                    //at the end, move to the next paragraph
                    if (movedCursor.paragraph < shape.getParagraphs().size() - 1) {
                        movedCursor.paragraph++;
                        movedCursor.offset = 0;
                    } else {
                        AppLog.verbose("TESTPOINT: End of shape - horizontal ");
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (movedCursor.offset > 0) {
                    if (fromTheEnd) {
                        int offset = movedCursor.offset;
                        int rangeAround[] = WordBoundaries.getWordRangeAround(shape.getParagraphAt(movedCursor.paragraph).getText(), offset);
                        if (rangeAround == WordBoundaries.EMPTY_RANGE) {
                            // With no word around the caret the step falls back to one character;
                            // otherwise the caret goes to the word start.
                            offset = offset - 1;
                        } else {
                            offset = rangeAround[0];
                        }
                        movedCursor.offset = offset;
                    } else {
                        movedCursor.offset--;
                    }
                } else if (movedCursor.offset == 0 && movedCursor.paragraph > 0) {
                    movedCursor.paragraph--;
                    movedCursor.offset = shape.getParagraphAt(movedCursor.paragraph).getText().length();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                if (fromTheEnd) {
                    //put cursor at the start of the paragraph, or at the start of the previous one
                    if (movedCursor.offset > 0) {
                        movedCursor.offset = 0;
                    } else if (movedCursor.paragraph > 0) {
                        movedCursor.paragraph--;
                        movedCursor.offset = 0;
                    } else {
                        AppLog.verbose("TESTPOINT: Last line in the shape");
                    }
                } else {
                    final TextLayout lay = shape.getShapeDrawItem().getLayout(movedCursor.paragraph, shape);
                    final int ln = lay.getLineForOffset(movedCursor.offset);
                    final int h = (int) lay.getHorizontalPosition(movedCursor.offset);
                    //if not at very top yet
                    if (ln > 0) {
                        // Uses the same horizontal position on the line above; from the first line
                        // it goes to the last line of the previous paragraph.
                        movedCursor.offset = lay.getOffsetForX(ln - 1, h);
                    } else if (movedCursor.paragraph > 0) {
                        movedCursor.paragraph -= 1;
                        final TextLayout glay = shape.getShapeDrawItem().getLayout(movedCursor.paragraph, shape);
                        movedCursor.offset = glay.getOffsetForX(glay.getLineCount() - 1, h);
                    }
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if (fromTheEnd) {
                    // With acceptFractions the caret goes to the end of the paragraph, and from
                    // there to the end of the next one; without it, to the start of the next
                    // paragraph, or to the end of the last.
                    if (acceptFractions) {
                        //put cursor at the end of the paragraph
                        if (movedCursor.offset < shape.getParagraphAt(movedCursor.paragraph).getText().length()) {
                            movedCursor.offset = shape.getParagraphAt(movedCursor.paragraph).getText().length();
                        } else if (movedCursor.paragraph < shape.getParagraphs().size() - 1) {
                            //already at the end: switch to the end of the next paragraph
                            movedCursor.paragraph++;
                            movedCursor.offset = shape.getParagraphAt(movedCursor.paragraph).getText().length();
                        } else {
                            //if this is the very end of the shape, inform the user
                            AppLog.verbose("TESTPOINT: Last line in the shape");
                        }
                    } else {
                        //go to the beginning of next paragraph
                        if (movedCursor.paragraph < shape.getParagraphs().size() - 1) {
                            movedCursor.paragraph++;
                            movedCursor.offset = 0;
                        } else {
                            //in the last paragraph, go to its end
                            if (movedCursor.offset < shape.getParagraphAt(movedCursor.paragraph).getText().length()) {
                                movedCursor.offset = shape.getParagraphAt(movedCursor.paragraph).getText().length();
                            } else {
                                //if this is the very end of the shape, inform the user
                                AppLog.verbose("TESTPOINT: Last line in the shape");
                            }

                        }

                    }

                } else {
                    final TextLayout lay = shape.getShapeDrawItem().getLayout(movedCursor.paragraph, shape);
                    final int ln = lay.getLineForOffset(movedCursor.offset);
                    final int h = (int) lay.getHorizontalPosition(movedCursor.offset);
                    //if not at the very end yet
                    if (ln < lay.getLineCount() - 1) {
                        movedCursor.offset = lay.getOffsetForX(ln + 1, h);
                        // The offset found for the line below can exceed the text length, so it is
                        // clamped to the paragraph length.
                        if (movedCursor.offset > shape.getParagraphAt(movedCursor.paragraph).getText().length()) {
                            movedCursor.offset = shape.getParagraphAt(movedCursor.paragraph).getText().length();
                        }
                    } else if (movedCursor.paragraph < shape.getParagraphs().size() - 1) {
                        movedCursor.paragraph++;
                        final TextLayout glay =
                                        shape.getShapeDrawItem().getLayout(movedCursor.paragraph, shape);
                        // From the last line the caret goes to the first line of the next
                        // paragraph at the same horizontal position.
                        movedCursor.offset = glay.getOffsetForX(0, h);
                    } else {
                        AppLog.verbose("TESTPOINT: Last line in the shape");
                    }
                }
                break;
        }
        return movedCursor;
    }

    public final boolean isSelectionEmpty() {
        // False without a selection; true only when both points are equal, as after
        // startSelection.
        return hasActiveSelection() && selectionStart.equals(selectionEnd);
    }

    public final Point3 getSelectionEnd() {
        // Any compareTo result other than 1 returns selectionEnd, so equal points give
        // selectionEnd while selectionStartOrdered gives selectionStart.
        return selectionStart.compareTo(selectionEnd) == 1
                        ? selectionStart
                        : selectionStart.compareTo(selectionEnd) == -1
                                        ? selectionEnd
                                        : selectionEnd;
    }

    public final void startSelection() {
        // Both points are new copies of the caret, so later caret moves don't move the selection.
        selectionStart = new Point3(cursor.paragraph, cursor.offset);
        selectionEnd = new Point3(cursor.paragraph, cursor.offset);
        selectionListener.onTextSelectionStart();
    }

    public final void setOverwriteMode(boolean mode) {
        overwriteMode = mode;
    }

    public final boolean getKeepFormat() {
        return keepFormat;
    }

    public final void selectAll() {
        // Nothing is selected in a shape without text. The selection runs from (0,0) to the end of
        // the last paragraph.
        if (shape.hasText()) {
            selectionStart = new Point3(0, 0);
            final int lastPar = shape.getParagraphs().size() - 1;
            selectionEnd =
                            new Point3(
                                            lastPar,
                                            shape.getParagraphAt(lastPar).getText().length());
            selectionListener.onTextSelectionStart();
            selectionListener.onTextSelectionChanged();
        }
    }

    /**
     * Flips the selection direction when the end has crossed the start in the other direction and
     * returns whether it flipped. Selecting forward with start (0,5) and end (0,2), the end is
     * lower, so selectingForward becomes false and true is returned. Returns false without a
     * selection or when no crossing happened.
     */
    public final boolean toggleAnchor() {
        boolean consumed = true;
        if (selectionEnd == null || selectionStart == null) {
            consumed = false;
        } else if (selectingForward && selectionEnd.compareTo(selectionStart) == -1) {
            selectingForward = false;
        } else if (!selectingForward && selectionStart.compareTo(selectionEnd) == -1) {
            selectingForward = true;
        } else {
            consumed = false;
        }
        return consumed;
    }

    public final void cancelSelection() {
        clearSelection(false);
    }

    /**
     * Whether the caret and its handle show: for a while after a touch (the slide view's blink
     * timer sets it), until the editor is attached to another shape.
     */
    public final boolean isCursorVisible() {
        return overwriteMode;
    }

    /** Deletes the count characters before the caret in its paragraph, as the input method asks. */
    public final void deleteBeforeCursor(int count) {
        // The start is clamped to 0, so with the caret at offset 3 and a count of 5 the range is 0
        // to 3; characters in earlier paragraphs are never deleted.
        selectionStart = new Point3(cursor.paragraph, Math.max(0, cursor.offset - count));
        selectionEnd = new Point3(cursor.paragraph, cursor.offset);
        deleteSelectedText();
    }

    public final void deleteSelectedText() {
        UndoManager.getInstance().enabled = true;
        // The animation timing is saved only when the selection spans paragraphs. deleteSelection
        // collapses both points onto the lower one, so whichever point clearSelection picks puts
        // the caret at the deletion point.
        recordUndo(cursor, isSelectionMultiParagraph());
        deleteSelection();
        clearSelection(false);
    }

    /**
     * @return whether the cursor is at offset 0 of a bulleted paragraph
     */
    /** Gives the selected paragraphs, or the caret's, a list style (0 none, 1-9, 101-109). */
    public final void setBulletType(int listStyle) {
        UndoManager.getInstance().enabled = true;
        recordUndo(cursor, false);
        // The range is the paragraphs from the lower to the upper selection point, or just the
        // caret paragraph; each changed clone is written back.
        int from = hasActiveSelection() ? selectionStartOrdered().paragraph : cursor.paragraph;
        int to = hasActiveSelection() ? getSelectionEnd().paragraph : cursor.paragraph;
        for (int i = from; i <= to; i++) {
            Paragraph paragraph = (Paragraph) shape.getParagraphAt(i).clone();
            ParagraphProperties props = paragraph.getProps();
            if (props == null) {
                props = new ParagraphProperties();
                paragraph.setProps(props);
            }
            BulletTypes.setBulletType(props, listStyle);
            shape.setParagraphAt(paragraph, i);
        }
        shape.setDirty(true);
        refreshEditor();
    }

    /** The list style of the caret's paragraph (0 none, 1-9 bullets, 101-109 numbering). */
    public final int getBulletType() {
        // Reads the style from BulletTypes.shownProperties of the draw item's paragraph with the
        // caret paragraph's uid, not from the paragraph's own props.
        Paragraph original = shape.getShapeDrawItem().findParagraph(shape.getParagraphAt(cursor.paragraph).uid, shape);
        return BulletTypes.bulletTypeOf(BulletTypes.shownProperties(shape, original));
    }

    /**
     * True only when the caret is at offset 0 and the shown properties of its paragraph have a
     * bullet.
     */
    public final boolean isAtListItemStart() {
        Paragraph pa = shape.getParagraphAt(cursor.paragraph);
        Paragraph original = shape.getShapeDrawItem().findParagraph(pa.uid, shape);
        return cursor.offset == 0 && BulletTypes.shownProperties(shape, original).hasBullet();
    }
}

/*
 * Tracks the formula cells that loaded and recalculates them through one shared instance. Cells
 * call add while they load. run clears pending and calls recalculate, which does nothing here. A
 * subclass recalculate is expected to call prepare before it changes cells, so that isPending
 * reports unsaved changes. reset forgets the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Recalculates, after a workbook has loaded, the formula cells whose stored values go stale: those
 * that call a volatile function (NOW, TODAY, RAND). Cells register themselves with add while they
 * load. The base task keeps the stored values; FormulaRecalculator evaluates the cells of an
 * .xlsx workbook.
 */
public class FormulaTask {

    /** The formula cells registered since the last reset, in load order. */
    protected static final List cells = new ArrayList();

    /**
     * Whole words only, with spaces allowed before '('. "=now ()" matches after upper-casing,
     * while RANDBETWEEN( and MYNOW( do not.
     */
    private static final Pattern VOLATILE = Pattern.compile("\\b(NOW|TODAY|RAND)\\s*\\(");

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static FormulaTask instance;

    private boolean pending;

    public static synchronized FormulaTask getInstance() {
        if (instance == null) {
            instance = new FormulaTask();
        }
        return instance;
    }

    /** Whether a formula's value changes without any change to the cells it reads. */
    public static boolean needsTracking(String formula) {
        // Null gives false. Upper-casing with the English locale makes the match ignore case in
        // every locale.
        return formula != null && VOLATILE.matcher(formula.toUpperCase(Locale.ENGLISH)).find();
    }

    public static void add(FormulaCell cell) {
        // Every access to the shared static list locks the list itself.
        synchronized (cells) {
            cells.add(cell);
        }
    }

    /** Forgets the registered cells. */
    public static void reset() {
        synchronized (cells) {
            cells.clear();
        }
    }

    /** Recalculates the registered cells of the workbook. */
    public final void run(Workbook workbook) {
        // pending is cleared first, so isPending describes only this run and stays false unless
        // the recalculation calls prepare.
        pending = false;
        recalculate(workbook);
    }

    /** Whether the last run changed cell values, so the document has unsaved changes. */
    public final boolean isPending() {
        return pending;
    }

    /** Called by a recalculation before it changes the registered cells. */
    protected final void prepare() {
        // Set only from whether cells are registered, so a run with an empty list never marks the
        // document as changed.
        pending = hasCells();
    }

    protected final boolean hasCells() {
        synchronized (cells) {
            return !cells.isEmpty();
        }
    }

    /** Recalculates the registered cells; the base task keeps the values the file stored. */
    public void recalculate(Workbook workbook) {
    }
}

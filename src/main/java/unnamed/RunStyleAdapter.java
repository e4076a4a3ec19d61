/*
 * Reads character formatting out of XCharacterRun objects for a StyleAccessor consumer. Every
 * accessor takes an Object and casts it to XCharacterRun, so passing any other type throws
 * ClassCastException. Most getters return a field of the run's properties unchanged. Vertical
 * alignment and drawable lookup special-case runs for which isEndnoteReference holds. The
 * no-argument constructor is private, so instances come from the package-private byte constructor.
 */
package unnamed;

import android.graphics.Typeface;

import com.qo.android.quickword.QWImageSpan;

import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XCharacterRun;

/**
 * XCharacterRun를 읽어서 넘겨주는 adapter
 *
 */
class RunStyleAdapter implements StyleAccessor {
    private RunStyleAdapter() {
    }


    @Override
    public final int getStart(Object run) {
        return ((XCharacterRun) run).startAt;
    }

    @Override
    public final String getVerticalAlign(Object run) {
        XCharacterRun run2 = (XCharacterRun) run;
        // When isEndnoteReference() holds, every run reports the same vertical alignment constant instead of its
        // own properties.
        return run2.isEndnoteReference() ? XCharacterProperties.SUPERSCRIPT : run2.getProperties().verticalAlign;
    }


    /**
     * Not an override; this and isOutline return false for every run.
     */
    @SuppressWarnings("unused")
    public final boolean isShadow(Object run) {
        return false;
    }

    @SuppressWarnings("unused")
    public final boolean isOutline(Object run) {
        return false;
    }

    @Override
    public final boolean isBold(Object run) {
        return ((XCharacterRun) run).getProperties().bold;
    }

    @Override
    public final boolean isUnderline(Object run) {
        return ((XCharacterRun) run).getProperties().underlined;
    }

    @Override
    public final boolean isStrikethrough(Object run) {
        return ((XCharacterRun) run).getProperties().strikedThru;
    }


    @Override
    public final boolean isItalic(Object run) {
        return ((XCharacterRun) run).getProperties().italic;
    }

    /**
     * Yields null when a run has no image span. It yields EMPTY when the image span has both
     * labels and FloatingImageLayout reports it as floating in text. In every other case it yields
     * the image span itself.
     */
    @Override
    public InlineDrawable getDrawable(Object run) {
        XCharacterRun run2 = (XCharacterRun) run;

        // Runs for which isEndnoteReference() holds only ever yield their footnote span, or EMPTY when there is
        // none, never null.
        if (run2.isEndnoteReference()) {
            InlineDrawable footnoteSpan = (InlineDrawable) run2.getProperties().footnoteSpan;

            return footnoteSpan == null ? InlineDrawable.EMPTY : footnoteSpan;
        }

        QWImageSpan imageSpan = (QWImageSpan) run2.getProperties().imageSpan;
        if (imageSpan == null) {
            return null;
        }
        if (imageSpan.hasBothLabels() && FloatingImageLayout.isFloatingInText(imageSpan)) {
            return InlineDrawable.EMPTY;
        }
        return imageSpan;
    }


    @Override
    public final Typeface getTypeface(Object run) {
        // The properties hold the typeface as a plain object, which is cast here; a stored value
        // of any other type throws ClassCastException.
        return (android.graphics.Typeface) ((XCharacterRun) run).getProperties().typeface;
    }

    @Override
    public final String getFontFamily(Object run) {
        return ((XCharacterRun) run).getProperties().typefaceFontName;
    }

    @Override
    public final float getFontSize(Object run) {
        return ((XCharacterRun) run).getProperties().effectiveFontSize;
    }

    @Override
    public final int getForegroundColor(Object run) {
        return ((XCharacterRun) run).getProperties().color;
    }

    @Override
    public final int getBackgroundColor(Object run) {
        return ((XCharacterRun) run).getProperties().bgColor;
    }

    /**
     * Any nonzero background color counts as highlighted, so a background of 0 is never reported
     * as highlighted.
     */
    @Override
    public final boolean isHighlighted(Object run) {
        return ((XCharacterRun) run).getProperties().bgColor != 0;
    }

    @Override
    public final boolean isHidden(Object run) {
        return ((XCharacterRun) run).isHidden();
    }

    /* synthetic */ RunStyleAdapter(byte b) {
        // The byte argument is ignored; this only delegates to the private constructor so package
        // code can create instances.
        this();
    }
}

/*
 * Pairs one stretch of a .ppt text's characters with the paragraph and character runs that style
 * it. Each property is answered from those runs and, where they leave it unset, from the master's
 * run that applyDefaults picks. Reads go through valueOf and getFlag, which try the stretch's own
 * run first. Setters always write to the stretch's own runs, never to the master's. Font indexes
 * are resolved through the document font list found at construction, and scheme colours through
 * the model's context, so both fall back to defaults when that context is missing.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A stretch of a .ppt text (start, length) that one paragraph run and one character run cover,
 * with the properties they set; what they leave unset comes from the master's text style for the
 * text's kind and the paragraph's indent level, once applyDefaults has found it.
 */
public final class TextProperties {

    public final Paragraph2 model;
    public int start;
    public int length;
    public final StyleRun paraStyle;
    public final StyleRun charStyle;
    /** The document whose font list the font indexes name, or null. */
    public final DocumentRecord fontDocument;
    /** The face shown where no font list names one. */
    public final String plainFont = BulletTypes.getDefaultFontName();
    /**
     * Master runs for the paragraph's level, null until applyDefaults finds a style; while null,
     * every lookup answers from the stretch's own runs alone.
     */
    private StyleRun defaultParagraph;
    /**
     * Left package-visible so TextRunStyles.inherited can read the master's character run
     * directly.
     */
    StyleRun defaultCharacter;

    /** Over these runs, or copies of them where asked. */
    public TextProperties(Paragraph2 model, int start, int length, StyleRun paraStyle, StyleRun charStyle,
            boolean copyParagraph, boolean copyCharacter) {
        this.model = model;
        this.start = start;
        this.length = length;
        // Without a copy the caller's runs are shared, and the paragraph markers set next change
        // them in place.
        this.paraStyle = copyParagraph ? new StyleRun(paraStyle, true) : paraStyle;
        this.charStyle = copyCharacter ? new StyleRun(charStyle, false) : charStyle;
        this.paraStyle.paragraph = true;
        this.charStyle.paragraph = false;
        this.fontDocument = documentOf(model);
    }

    private static DocumentRecord documentOf(Paragraph2 model) {
        // An absent or failing document leaves fontDocument null, so getFontName answers
        // plainFont.
        try {
            return model.context == null ? null : model.context.getDocument().getDocumentRecord();
        } catch (IOException e) {
            return null;
        }
    }

    public int getEnd() {
        return start + length;
    }

    public String getText() {
        String text = model.getText();
        // Both ends are clamped to the text's length, so a stretch lying past the end yields an
        // empty string instead of throwing.
        return text.substring(Math.min(start, text.length()), Math.min(getEnd(), text.length()));
    }

    /** Puts this in place of the stretch's characters in the text shown. */
    public void setText(String replacement) {
        String text = model.getText();
        // Only this stretch's length follows the replacement; start stays, and no other stretch
        // over the same text is shifted.
        model.text = text.substring(0, Math.min(start, text.length())) + replacement
                + text.substring(Math.min(getEnd(), text.length()));
        length = replacement.length();
    }

    /** The paragraph property of this name, else the master's; -1 where neither sets it. */
    public int getProperty(String name) {
        return valueOf(paraStyle, defaultParagraph, name);
    }

    /** The character property of this name, else the master's; -1 where neither sets it. */
    public int getFlagProperty(String name) {
        return valueOf(charStyle, defaultCharacter, name);
    }

    private static int valueOf(StyleRun run, StyleRun defaults, String name) {
        int value = run.getProperty(name);
        // The master is asked only when the own run answers -1; where both leave the property
        // unset, -1 comes back.
        return value == -1 && defaults != null ? defaults.getProperty(name) : value;
    }

    /**
     * A flag of the character run's font style (0 bold, 1 italic, 2 underline, ...) or of the
     * paragraph run's bullet flags (0 has a bullet, ...), else the master's.
     */
    public boolean getFlag(boolean character, int bit) {
        String name = character ? "char_flags" : "bullet.flags";
        StyleRun run = character ? charStyle : paraStyle;
        StyleRun defaults = character ? defaultCharacter : defaultParagraph;
        // The mask, not the value, tells whether a run sets the bit: a run that turns bold off
        // keeps its own answer, and only a run silent on the bit falls to the master's.
        if ((run.getMask(name) & 1 << bit) == 0 && defaults != null) {
            run = defaults;
        }
        // True only where the chosen run both sets the bit and has it on; with no master and an
        // unset bit the answer is false.
        return (run.getMask(name) & 1 << bit) != 0 && (run.getProperty(name) & 1 << bit) != 0;
    }

    /**
     * Writes the bit to the character run's font style when character is true, otherwise to the
     * paragraph run's bullet flags.
     */
    public void setBullet(boolean character, int bit, boolean on) {
        (character ? charStyle : paraStyle).setFlag(character ? "char_flags" : "bullet.flags", bit, on);
    }

    public void setFlag(int bit, boolean on) {
        setBullet(true, bit, on);
    }

    /** The size in points, -1 where none is set. */
    public int getFontSize() {
        return getFlagProperty("font.size");
    }

    public String getFontName() {
        int index = getFlagProperty("font.index");
        // An index the list cannot name, or no list at all, falls back to plainFont; an unset font
        // index is passed on as -1.
        String face = fontDocument == null ? null : fontDocument.getFontName(index);
        return face == null ? plainFont : face;
    }

    /** The paragraph's indent level. */
    public int getLevel() {
        return paraStyle.styleId;
    }

    public boolean isBullet() {
        return getFlag(false, 0);
    }

    /** The group of the text's StyleTextProp9Atom the stretch takes its bullet from (its pp9rt bits). */
    public int getBulletIndex() {
        int flags = getFlagProperty("char_flags");
        // Bits 10 to 13 of the font style: 0x0C01 gives 0x0C01 >> 10 & 0xF = 3, and an unset style
        // gives 0.
        return flags == -1 ? 0 : flags >> 10 & 0xF;
    }

    public boolean isAutoColor() {
        return getFlagProperty("font.color") == -1;
    }

    /** The colour as 0x00BBGGRR: its own, or the colour of the sheet's scheme it names. */
    public int getColorValue() {
        int color = getFlagProperty("font.color");
        // The top byte picks the kind: 0xFE means the low three bytes are the colour itself, and 0
        // to 7 index the sheet's scheme.
        int index = color >>> 24;
        if (index == 0xFE) {
            return color & 0xFFFFFF;
        }
        ColorPalette2 scheme = model.context == null ? null : model.context.getColorScheme();
        // Any other top byte, including the 0xFF of an unset -1, or a missing scheme, gives 0.
        return scheme != null && index <= 7 ? scheme.getColor(index) : 0;
    }

    public void setColor(int argb) {
        // Swaps red and blue into the stored order: 0xFF112233 becomes 0xFE332211; the >> 16
        // sign-extends, which & 0xFF discards.
        charStyle.setProperty("font.color", 0xFE000000 | (argb & 0xFF) << 16 | argb & 0xFF00 | argb >> 16 & 0xFF);
    }

    /** The bullet's font style bits: those a span does not give (its group of bullets among them) are kept. */
    public void setBulletWidth(int flags) {
        if (flags != -1) {
            // Bits 0, 1, 2 and 8 are taken from the current value, whether the run's own or the
            // master's, and every other bit comes from flags: current 0x0003 with flags 0x0C00
            // gives 0x0C03.
            int spans = 0x107;
            charStyle.setProperty("char_flags", flags & ~spans | getFlagProperty("char_flags") & spans);
        }
    }

    /** The face by its place in the document's font list; a face the list lacks leaves the font. */
    public void setFontFamily(String face) {
        int index = fontDocument == null ? -1 : fontDocument.getFontIndex(face);
        // A face missing from the list, or no list at all, leaves the run's font index as it was.
        if (index != -1) {
            charStyle.setProperty("font.index", index);
        }
    }

    public void setSizeProperty(String name, int value) {
        charStyle.setProperty(name, value);
    }

    public void setIntProperty(String name, int value) {
        paraStyle.setProperty(name, value);
    }

    /**
     * Finds the master's style for the text's kind (a centred or half body takes the body's, a
     * centred title the title's where the master has none of its own) at the paragraph's level.
     */
    public void applyDefaults(EscherClientData[] textStyles) {
        // The text's kind is the instance number under which the master keeps its matching style.
        int kind = model.header.getTextType();
        EscherClientData style = styleOf(textStyles, kind);
        if (style == null) {
            // Fallback when the master has no style of the text's own kind: kind 6 tries instance
            // 0, kinds 5 and above try 1, and all lower kinds try 4.
            style = styleOf(textStyles, kind == 6 ? 0 : kind >= 5 ? 1 : 4);
        }
        if (style == null) {
            // With neither style present, the master defaults stay as they were.
            return;
        }
        List paragraphs = new ArrayList();
        List characters = new ArrayList();
        StyleRun.readMasterRuns(style.body, style.getInstance(), paragraphs, characters);
        // Levels beyond the master's deepest use its last one: level 7 against five master levels
        // reads level 4. A master with no levels gives -1 and sets nothing.
        int level = Math.min(getLevel(), paragraphs.size() - 1);
        if (level >= 0) {
            defaultParagraph = (StyleRun) paragraphs.get(level);
            // The character run is read at the same position as the paragraph run, so the two
            // lists are taken to be of equal length.
            defaultCharacter = (StyleRun) characters.get(level);
        }
    }

    private static EscherClientData styleOf(EscherClientData[] textStyles, int kind) {
        // A null array is walked as empty, and the first style whose instance matches wins.
        for (EscherClientData style : textStyles == null ? new EscherClientData[0] : textStyles) {
            if (style.getInstance() == kind) {
                return style;
            }
        }
        return null;
    }
}

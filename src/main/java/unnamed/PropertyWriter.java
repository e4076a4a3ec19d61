/*
 * Builds WordprocessingML markup for a run's character properties and for shading in a
 * StringBuilder, then writes it to the stream as UTF-8 bytes. write casts its argument and hands
 * it to writeRunProperties, which appends each child element in the order of its calls through
 * small helpers that skip properties that are not set. Shading is rendered by writeShading into a
 * byte buffer and spliced into the same builder. Every value passes through escape before it is
 * appended.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import org.apache.poi.xwpf.usermodel.Shading;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;

/**
 * Writes run properties (w:rPr) and shading (w:shd) as WordprocessingML. Properties that are not
 * set are left out, and nothing at all is written for properties with none set.
 */
public final class PropertyWriter extends ElementWriter {

    @Override
    public final void write(Object object, OutputStream out) throws IOException {
        // The object must be character properties; anything else fails this cast with a
        // ClassCastException.
        writeRunProperties((XCharacterProperties) object, out);
    }

    public static void writeShading(Shading shading, OutputStream out) throws IOException {
        // A null shading writes nothing, so callers can pass a run's shading without checking it
        // first.
        if (shading == null)
            return;
        StringBuilder xml = new StringBuilder("<w:shd");
        // w:val is always written, as "clear" when unset, so the element never lacks a pattern;
        // the other attributes appear only when set.
        attribute(xml, "w:val", shading.getVal() != null ? shading.getVal() : "clear");
        attribute(xml, "w:color", shading.getColor());
        attribute(xml, "w:fill", shading.getFill());
        attribute(xml, "w:themeColor", shading.getThemeColor());
        attribute(xml, "w:themeFill", shading.getThemeFill());
        attribute(xml, "w:themeFillShade", shading.getThemeFillShade());
        attribute(xml, "w:themeFillTint", shading.getThemeFillTint());
        attribute(xml, "w:themeShade", shading.getThemeShade());
        xml.append("/>");
        out.write(xml.toString().getBytes("UTF-8"));
    }

    /**
     * props must not be null: its getters are called straight away.
     */
    public static void writeRunProperties(XCharacterProperties props, OutputStream out) throws IOException {
        StringBuilder xml = new StringBuilder();
        value(xml, "rStyle", props.getStyleId());
        // One w:rFonts is written when any of the four fonts is set, carrying only the fonts that
        // are.
        if (props.getAsciiFont() != null || props.getHAnsiFont() != null || props.getEastAsiaFont() != null || props.getComplexScriptFont() != null) {
            xml.append("<w:rFonts");
            attribute(xml, "w:ascii", props.getAsciiFont());
            attribute(xml, "w:hAnsi", props.getHAnsiFont());
            attribute(xml, "w:eastAsia", props.getEastAsiaFont());
            attribute(xml, "w:cs", props.getComplexScriptFont());
            xml.append("/>");
        }
        // A true flag becomes a bare element and a false one an explicit off. For example, bold
        // false gives <w:b w:val="0"/>, while an unset bold writes nothing, so it still inherits.
        flag(xml, "b", props.getBold());
        flag(xml, "bCs", props.getBoldBi());
        flag(xml, "i", props.getItalic());
        flag(xml, "iCs", props.getItalicBi());
        flag(xml, "caps", props.getCaps());
        flag(xml, "smallCaps", props.getSmallCaps());
        flag(xml, "strike", props.getStrike());
        flag(xml, "dstrike", props.getDoubleStrike());
        flag(xml, "outline", props.getOutline());
        flag(xml, "shadow", props.getShadow());
        flag(xml, "emboss", props.getEmboss());
        flag(xml, "imprint", props.getEngrave());
        flag(xml, "noProof", props.getNoProof());
        flag(xml, "snapToGrid", props.getSnapToGrid());
        flag(xml, "vanish", props.getVanish());
        flag(xml, "webHidden", props.getWebHidden());
        value(xml, "color", props.getFontColor());
        value(xml, "spacing", props.getSpacing());
        value(xml, "w", props.getScale());
        value(xml, "kern", props.getKerning());
        value(xml, "position", props.getPosition());
        // Zero or negative sizes count as unset. Positive sizes are rounded to a whole number, so
        // 21.5 is written as 22.
        if (props.getFontSize() > 0)
            value(xml, "sz", Integer.valueOf(Math.round(props.getFontSize())));
        if (props.getFontSizeBi() > 0)
            value(xml, "szCs", Integer.valueOf(Math.round(props.getFontSizeBi())));
        value(xml, "highlight", props.getHighlightColor());
        value(xml, "u", props.getUnderline());
        flag(xml, "specVanish", props.getSpecVanish());
        value(xml, "vertAlign", props.getVerticalAlign());
        flag(xml, "rtl", props.getRtl());
        flag(xml, "cs", props.getComplexScript());
        if (props.getShading() != null) {
            // The shading is written through the same method into memory, and only the first
            // size() bytes of the exposed buffer are decoded back into the builder.
            ExposedByteOutputStream shading = new ExposedByteOutputStream();
            writeShading(props.getShading(), shading);
            xml.append(new String(shading.getBuffer(), 0, shading.size(), "UTF-8"));
        }
        if (props.getLanguage() != null || props.getEastAsiaLanguage() != null || props.getBidiLanguage() != null) {
            xml.append("<w:lang");
            attribute(xml, "w:val", tag(props.getLanguage()));
            attribute(xml, "w:eastAsia", tag(props.getEastAsiaLanguage()));
            attribute(xml, "w:bidi", tag(props.getBidiLanguage()));
            xml.append("/>");
        }
        flag(xml, "oMath", props.getMath());
        // An empty builder means no property was set, and then not even an empty w:rPr is written.
        if (xml.length() > 0)
            out.write(("<w:rPr>" + xml + "</w:rPr>").getBytes("UTF-8"));
    }

    private static String tag(Locale locale) {
        if (locale == null)
            return null;
        // The tag is language-country when a country is set, else the language alone. For example,
        // en with US gives "en-US", and fr alone gives "fr".
        return locale.getCountry().length() > 0 ? locale.getLanguage() + "-" + locale.getCountry() : locale.getLanguage();
    }

    private static void flag(StringBuilder xml, String name, Boolean value) {
        if (value != null)
            xml.append("<w:").append(name).append(value.booleanValue() ? "/>" : " w:val=\"0\"/>");
    }

    private static void value(StringBuilder xml, String name, Object value) {
        // The value's toString is what is written, so numbers, enums and strings all work; a value
        // that prints as empty is skipped.
        if (value != null && !isEmpty(value.toString()))
            xml.append("<w:").append(name).append(" w:val=\"").append(escape(value.toString())).append("\"/>");
    }

    private static void attribute(StringBuilder xml, String name, String value) {
        // Each attribute brings its own leading space, so calls can follow one another directly
        // after the element name.
        if (!isEmpty(value))
            xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
    }

    /** The text with the characters XML gives a meaning escaped. */
    public static String escape(String text) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '&': out.append("&amp;"); break;
                // Attributes are always quoted with double quotes, so the apostrophe needs no
                // escaping.
                case '"': out.append("&quot;"); break;
                default:
                    // Control characters other than tab, line feed and return are not allowed in XML.
                    if (c >= 0x20 || c == '\t' || c == '\n' || c == '\r')
                        out.append(c);
            }
        }
        // The output can be longer than the input because entities replace single characters;
        // dropped control characters make it shorter.
        return out.toString();
    }
}

/*
 * Loads a WordprocessingML package into a DocumentContext in a fixed order. It first seeds the
 * style sheet with built-in defaults: Calibri fonts, a Normal paragraph style and a Default
 * Paragraph Font character style. It then reads the optional font table, theme, numbering,
 * footnotes and endnotes parts found through the main document's relationships, followed by the
 * styles and settings parts, and finally the main body. While each notes part is read, the output
 * target points at that part, and it is reset to the main document afterwards. After loading, the
 * last block is checked for a table.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.xwpf.model.DefaultStyle;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.SpacingProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XTable;

public final class StyleDefaultsProcessor extends DocumentTask {
    @Override
    public final void processDocument(Object document) {
        // Callers must pass a DocumentContext; any other type fails this cast.
        DocumentContext context = (DocumentContext)document;

        try {
            StyleSheet2 styleSheet = context.getStyleSheet();
            XCharacterProperties defaultProperties = new XCharacterProperties();
            // The document-wide default run font is Calibri for the ASCII, East Asian and
            // high-ANSI slots alike.
            defaultProperties.setAsciiFont("Calibri");
            defaultProperties.setEastAsiaFont("Calibri");
            defaultProperties.setHAnsiFont("Calibri");
            DefaultStyle defaultStyle = new DefaultStyle();
            defaultStyle.setCharacterProperties(defaultProperties);
            // The default style is installed on the style sheet before any package part is read.
            styleSheet.setDefaultStyle(defaultStyle);
            Style normalStyle = new Style();
            normalStyle.setType(Style.TYPE_PARAGRAPH);
            normalStyle.setName("Normal");
            normalStyle.setStyleId("Normal");
            // Normal is the default paragraph style with no parent, and its next-paragraph style
            // is itself.
            normalStyle.setDefault();
            normalStyle.setBasedOn((String)null);
            normalStyle.setNext("Normal");
            normalStyle.setQFormat(true);
            XParagraphProperties normalParagraphProperties = new XParagraphProperties();
            IndentationProperties indentation = new IndentationProperties();
            indentation.setLeft(Integer.valueOf(0));
            normalParagraphProperties.setIndentationProperties(indentation);
            normalParagraphProperties.setStyleId("Normal");
            SpacingProperties spacing = new SpacingProperties();
            // Under the auto line rule, line spacing counts 240ths of a line, so 240 is single
            // spacing.
            spacing.setLine(240);
            normalParagraphProperties.setSpacingProperties(spacing);
            normalParagraphProperties.setAlignment("left");
            normalStyle.setParagraphProperties(normalParagraphProperties);
            XCharacterProperties normalCharacterProperties = new XCharacterProperties();
            // Normal's run properties reference the DefaultParagraphFont character style defined
            // next.
            normalCharacterProperties.setStyleId("DefaultParagraphFont");
            // Normal sets both the regular and the complex-script size to 22; the character style
            // below sets only the regular size, to 20.
            normalCharacterProperties.setFontSize(22.0F);
            normalCharacterProperties.setFontSizeBi(22.0F);
            normalStyle.setCharacterProperties(normalCharacterProperties);
            styleSheet.addStyle(normalStyle);
            Style fontStyle = new Style();
            fontStyle.setType(Style.TYPE_CHARACTER);
            fontStyle.setName("Default Paragraph Font");
            fontStyle.setStyleId("DefaultParagraphFont");
            fontStyle.setDefault();
            fontStyle.setBasedOn((String)null);
            fontStyle.setNext("DefaultParagraphFont");
            // The built-in character style is marked semi-hidden and unhide-when-used.
            fontStyle.setSemiHidden();
            fontStyle.setUnhideWhenUsed();
            XCharacterProperties fontCharacterProperties = new XCharacterProperties();
            fontCharacterProperties.setStyleId("DefaultParagraphFont");
            fontCharacterProperties.setFontSize(20.0F);
            fontStyle.setCharacterProperties(fontCharacterProperties);
            styleSheet.addStyle(fontStyle);
            // Like theme and numbering, a missing font table part is skipped.
            PackageItem fontTablePart = context.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/fontTable");
            if (fontTablePart != null) {
                // The font table is parsed from the part's stream using the parser configuration
                // returned by loadCurrent.
                FontTable2 fontTable = FontTable2.parse(FontTable2.loadCurrent(), fontTablePart.open());
                context.setFontTable(fontTable);
            }
            PackageItem themePart = context.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
            if (themePart != null) {
                Theme2 theme = Theme2.parse(themePart.open());
                context.setPartsHolder(theme);
            }

            PackageItem numberingPart = context.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/numbering");
            if (numberingPart != null) {
                (new NumberingReader(context)).parse(numberingPart.open());
            }

            PackageItem footnotesPart = context.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/footnotes");
            if (footnotesPart != null) {
                // The notes part becomes the output target while it is read, and the target is
                // reset to the main document before anything else is parsed.
                context.setOutputFile(footnotesPart);
                new PackageContext(context.getConfig().rootPath);
                (new PartReader(context)).read(footnotesPart.open());
                context.setOutputFile(context.getOfficeDocument());
            }

            PackageItem endnotesPart = context.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/endnotes");
            if (endnotesPart != null) {
                // Endnotes follow the same switch-and-restore sequence as footnotes.
                context.setOutputFile(endnotesPart);
                (new PartReader(context)).read(endnotesPart.open());
                context.setOutputFile(context.getOfficeDocument());
            }

            DefaultStylesReader stylesReader = new DefaultStylesReader();
            PackageItem stylesPart = context.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
            // Unlike the optional parts, styles and settings are opened without a null check. A
            // missing relationship throws NullPointerException, which the IOException handler does
            // not catch.
            stylesReader.parse(stylesPart.open());
            SettingsReader settingsReader = new SettingsReader(context);
            PackageItem settingsPart = context.getOfficeDocument().findRelationshipByType("http://schemas.openxmlformats.org/officeDocument/2006/relationships/settings");
            settingsReader.parse(settingsPart.open());
            PartReader bodyReader = new PartReader(context);
            // The main body is read last, after numbering, notes, styles and settings are loaded.
            bodyReader.read(context.getOfficeDocument().open());
        } catch (IOException e) {
            // An IOException skips every part not yet read, but the trailing-block check below
            // still runs.
            e.printStackTrace();
        }

        // If the last block is a table, an empty paragraph is built and finished; otherwise only
        // XParagraph.isLinked() runs.
        if (!(context.getBlock(context.getBlockCount() - 1) instanceof XTable)) {
            XParagraph.isLinked();
        } else {
            XParagraph paragraph = new XParagraph(context.getConfig(), context, "");
            paragraph.finishInit();
        }

    }
}

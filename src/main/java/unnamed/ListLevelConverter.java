/*
 * Converts one Word binary list level format into an XListLevel. The conversion covers level text,
 * start number, follow character, paragraph and character properties, indentation, justification,
 * number format, font size, colour and font name. createListLevel makes a fresh level and keeps it
 * in listLevel. convertLevel then fills that most recent level, so the two must be called in that
 * order for each level. Paragraph properties are parsed through ParagraphModel and
 * ParagraphStyleWriter. Character properties are built by DialogFactory and copied by
 * CharacterRunConverter2.applyCharacterProperties.
 */
package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.ColorRef;
import org.apache.poi.xwpf.model.XListLevel;
import org.apache.poi.xwpf.usermodel.IndentationProperties;
import org.apache.poi.xwpf.usermodel.XCharacterProperties;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;

public class ListLevelConverter
    extends ElementContextHandler
{
    /**
     * The level that convertLevel writes into; subclasses adjust it after conversion.
     */
    protected XListLevel listLevel;


    public ListLevelConverter(ParseContext2 context, ParseContext partReader)
    {
        super(context, partReader);
    }


    private static String toHex(int val)
    {
        // Formats a value as two upper-case hex digits, so 10 gives "0A" and 255 gives "FF".
        return String.format("%02X", val);
    }


    public final XListLevel createListLevel()
    {
        listLevel = new XListLevel();
        return listLevel;
    }


    public final void convertLevel(ParagraphListFormat source)
    {
        // A null source leaves the level exactly as createListLevel made it.
        if (source != null)
        {
            convertCommonListLevel(listLevel, source);
        }
    }

    private void convertCommonListLevel(XListLevel level, ParagraphListFormat spref)
    {

        String lvlText = spref.getLevelText();

        // characters 0..9 are level placeholders and become %1..%10
        String convLvlText = "";
        // For example, the text char(0) followed by "." becomes "%1.", and char(9) becomes "%10".
        // The byte cast is safe because the largest result is 10.
        while (lvlText.length() > 0)
        {
            if (lvlText.charAt(0) > 9)
            {
                convLvlText += String.valueOf(lvlText.charAt(0));
            }
            else
            {
                convLvlText += "%" + (byte)(lvlText.charAt(0) + 1);
            }
            lvlText = lvlText.substring(1, lvlText.length());
        }

        level.setLevelText(convLvlText);

        level.setStart(spref.getStartAt());
        level.setFollowChar(spref.getFollowChar());

        // The paragraph property bytes are parsed once; the same model also supplies the style
        // index and indentation below.
        ParagraphModel run = new ParagraphModel(spref.getParagraphPropertyBytes());
        ParagraphStyleWriter pfConverter = new ParagraphStyleWriter(context, partReader);
        XParagraphProperties props = new XParagraphProperties();
        pfConverter.writeProperties(run, props);

        level.setParagraphProperties(props);

        CharacterProperties papx;
        {
            // -1 is passed when the paragraph bytes carry no style index.
            int icoLine = -1;
            if (run.getStyleIndex() != null)
            {
                icoLine = (int)run.getStyleIndex().intValue();
            }
            papx = DialogFactory.createCharacterProperties(icoLine,
                                                           spref.getCharacterPropertyBytes(),
                                                           partReader.fontTable);
        }
        // The two-argument constructor is enough here because applyCharacterProperties is called
        // directly rather than through processDocument.
        CharacterRunConverter2 converter = new CharacterRunConverter2(context, partReader);
        XCharacterProperties props2 = new XCharacterProperties();
        converter.applyCharacterProperties(papx, props2);

        level.setCharacterProperties(props2);

        IndentationProperties props3 = ParagraphStyleWriter.buildIndentation(run);
        if (props3 != null)
        {
            level.setIndentation(props3);
        }


        int justification = spref.getJustification();
        boolean conv = false;
        // JustificationMap holds {code, name} pairs; the first pair whose code matches wins. With
        // no match, the error is logged and the level's justification is left unset.
        for (int i = 0; i < JustificationMap.getJustifications().length; i++)
        {
            if (justification == (Integer)(JustificationMap.getJustifications()[i][0]))
            {
                level.setJustification((String)JustificationMap.getJustifications()[i][1]);
                conv = true;
                break;
            }
        }

        if (!conv)
        {
            AppLog.errorMessage(
                "POIListLevelFilter.convert: " + "unknown justification " + justification);
        }

        int nfc = spref.getNumberFormat();

        // Reset because the justification scan above may have left it true.
        conv = false;
        for (int i = 0; i < JustificationMap.getNumberFormats().length; i++)
        {
            if (nfc == (Integer)(JustificationMap.getNumberFormats()[i][0]))
            {
                level.setNumFormat((String)JustificationMap.getNumberFormats()[i][1]);
                conv = true;
                break;
            }
        }

        if (!conv)
        {
            AppLog.errorMessage("POIListLevelFilter.convert: " + "unknown numberFormat " + nfc);

        }


        // The size is stored on the level itself as well as inside the copied character
        // properties.
        if (papx.getFontSize() != null)
        {
            short fs = papx.getFontSize().shortValue();

            level.setFontSize(fs);
        }


        ColorRef color = papx.getColor();

        if (color != null)
        {
            if (color.isAuto())
            {
                level.setColor(XCharacterProperties.AUTO);
            }
            else
            {
                int rgb = color.getValue();
                // A raw value of -1 also means automatic. Otherwise the bytes are written low byte
                // first and the top byte is dropped, so 0x00FF8000 becomes "00" + "80" + "FF" =
                // "0080FF".
                if (rgb == -1)
                {
                    level.setColor("auto");
                }
                else
                {
                    level.setColor(toHex(rgb & 0xff) + toHex((rgb >>> 8) & 0xff) + toHex((rgb >>> 16) & 0xff));
                }
            }
        }
        if (papx.getAsciiFontIndex() != null)
        {
            short icoFore = papx.getAsciiFontIndex();
            if (icoFore >= 0)
            {
                // Negative indices leave the level's font name unset.
                level.setFontName(partReader.getFontName(icoFore));
            }
        }
    }


    @Override
    public final void processDocument(Object sref)
    {
        convertLevel((ParagraphListFormat)sref);
    }
}

/*
 * Converts one list level from the XML numbering model into a binary list-level format. applyLevel
 * rewrites the level text into number text with placeholder characters, looks up justification and
 * number-format codes in JustificationMap, and records where each placeholder sits. It then stores
 * paragraph and character property bytes through the shared ListContext. setLevel must run before
 * applyLevel, processDocument or buildCharacterProperties, because all three read the listLevel
 * and levelIndex fields it fills, so one instance can be reused for many levels by calling
 * setLevel before each applyLevel.
 */
package unnamed;

import java.util.StringTokenizer;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.hwpf.usermodel.ColorRef;
import org.apache.poi.xwpf.model.XListLevel;

public class ListLevelConverter2 extends ElementContextHandler
{

    /**
     * Level being converted; null until setLevel runs.
     */
    protected XListLevel listLevel;
    /**
     * Index given to setLevel. NumberingConverter2 passes the zero-based level key plus one, so
     * the style index lookup in applyLevel subtracts one.
     */
    protected int levelIndex;
    protected ListContext listContext;

    public ListLevelConverter2(ParseContext2 ctx, ParseContext parseContext, ListContext listContext)
    {
        super(ctx, parseContext);
        this.listContext = listContext;
    }

    /**
     * Builds character properties for the list number. The font size comes from the argument,
     * while the color and font name are read from the listLevel field. A null or empty color
     * leaves the color unset, and a font name not in the font table (index -1) leaves the font
     * index unset. The result is never null.
     */
    protected final CharacterProperties buildCharacterProperties(final XListLevel level)
    {
        final CharacterProperties properties = new CharacterProperties();

        properties.setFontSize((short) level.getFontSize());

        String color = listLevel.getColor();

        if (color != null && color.length() != 0)
        {
            // "auto" clears the byte property and uses a ColorRef set by setAuto instead of a parsed
            // value.
            if ("auto".equals(color))
            {
                properties.setColorIndex((byte) 0);

                ColorRef ref = new ColorRef();
                ref.setAuto();
                properties.setColor(ref);
            }
            else
            {
                // "RRGGBB" is stored as 0xBBGGRR
                int rgb = Integer.parseInt(color.substring(4, 6), 16) << 16;
                // For example "FF8000" gives 0x00 << 16, plus 0x80 << 8, plus 0xFF, which is
                // 0x0080FF. The color must be at least six hexadecimal characters, or substring or
                // parseInt throws.
                rgb += Integer.parseInt(color.substring(2, 4), 16) << 8;
                rgb += Integer.parseInt(color.substring(0, 2), 16);
                ColorRef ref = new ColorRef();
                ref.setValue(rgb);

                properties.setColor(ref);
            }
        }

        if (listLevel.getFontName() != null)
        {
            int numFont = DocumentContext.getInstance().getFontTable().indexOf(listLevel.getFontName());
            if (numFont != -1)
            {
                properties.setFontIndex((short) numFont);
            }
        }

        return properties;
    }

    public final void applyLevel(ParagraphListFormat paragraphListFormat)
    {
        //пишем сами текст списка
        String levelText = listLevel.getLevelText();
        String listText = "";
        // Digits 1 to 9 become the characters with codes 0 to 8, each '%' is dropped, and
        // everything else, including '0', is copied. So "%1.%2." becomes code 0, '.', code 1, '.'.
        while (levelText.length() > 0)
        {
            if (levelText.charAt(0) >= '1' && levelText.charAt(0) <= '9')
            {
                listText += (char) (levelText.charAt(0) - '1');
            }
            else if (levelText.charAt(0) != '%')
            {
                listText += levelText.charAt(0);
            }

            levelText = levelText.substring(1, levelText.length());
        }

        paragraphListFormat.setNumberText(listText);
        paragraphListFormat.setStartAt(listLevel.getStart());
        paragraphListFormat.setFollowCharacter(listLevel.getFollowChar());

        boolean found = false;

        // Each row holds the binary code as an Integer at index 0 and the name at index 1, and the
        // first matching name wins. A null justification matches nothing and is not logged.
        Object[][] justMap = JustificationMap.getJustifications();
        for (int i = 0; i < justMap.length; i++)
        {
            if (justMap[i][1].equals(listLevel.getJustification()))
            {
                found = true;
                paragraphListFormat.setJustification(((Integer) justMap[i][0]).byteValue());
                break;
            }
        }
        if (!found && listLevel.getJustification() != null)
        {
            AppLog.errorMessage("POIListLevelConverter: unknown justification " + listLevel.getJustification());
        }


        found = false;
        // Same lookup for the number format, except that an unmatched format is logged even when
        // it is null.
        Object[][] numberFormats = JustificationMap.getNumberFormats();
        for (int i = 0; i < numberFormats.length; i++)
        {
            if (numberFormats[i][1].equals(listLevel.getNumFormat()))
            {
                found = true;
                paragraphListFormat.setNumberFormat(((Integer) numberFormats[i][0]));
                break;
            }
        }
        if (!found)
        {
            AppLog.errorMessage("POIListLevelConverter: unknown numberFormat " + listLevel.getNumFormat());
        }

        StringTokenizer tokenizer = new StringTokenizer(listLevel.getLevelText(), "%");
        tokenizer.countTokens();

        levelText = listLevel.getLevelText();

        // Except for number format 23, each '%' is found, its 1-based position is stored in the
        // next offset slot, and then it is removed. So "%1.%2." gives offsets 1 and 3, the
        // positions of the placeholders once the '%' signs are gone. The offsets array must have a
        // slot for every '%'.
        if (paragraphListFormat.getNumberFormat() != 23)
        {
            byte next_index = 0;
            int offsetIndex = 0;
            while (levelText.indexOf('%') != -1)
            {
                next_index = (byte) (levelText.indexOf('%') + 1);
                paragraphListFormat.getLevelNumberOffsets()[offsetIndex] = next_index;
                offsetIndex++;
                levelText = new StringBuilder(levelText).deleteCharAt(next_index - 1).toString();
            }
        }

        ParagraphModel paragraphModel = PathOps.toParagraphModel(listLevel.getParagraphProperties());
        if (paragraphModel != null)
        {
            listContext.attachRun(levelIndex, paragraphModel);
        }

        // Character properties go to the format at levelIndex, but the style index is read one
        // lower, matching the zero-based key NumberingConverter2 passes to setStyleIndex. The font
        // table's current style is set before the properties are encoded.
        CharacterProperties characterProperties = PathOps.toCharacterProperties(listLevel.getCharacterProperties());
        if (characterProperties != null)
        {
            ParagraphListFormat levelFormat = listContext.levelTable.getFormat(levelIndex);
            int styleIndex = listContext.levelTable.getStyleIndex(levelIndex - 1);
            listContext.fontTable.setCurrentStyle(styleIndex);
            levelFormat.setCharacterGrpprl(PathOps.toGrpprl(characterProperties));
        }
    }

    /**
     * The source must be a ParagraphListFormat, or the cast fails.
     */
    @Override
    public final void processDocument(final Object source)
    {
        final ParagraphListFormat paragraphListFormat = (ParagraphListFormat) source;

        applyLevel(paragraphListFormat);
    }

    public final void setLevel(XListLevel level, int index)
    {
        listLevel = level;
        levelIndex = index;
    }
}

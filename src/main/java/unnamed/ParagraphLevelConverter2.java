/*
 * Applies a numbering's own level to the list override with the same index. The level's paragraph
 * and character properties are encoded into the override's level format when it has one, and the
 * level's start value is set on the given override. setLevel must be called first, and
 * getOverride(levelIndex) must return an override for that index, or the calls on its result fail.
 */
package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;
import org.apache.poi.xwpf.model.XListLevel;

public final class ParagraphLevelConverter2 extends ListLevelConverter2
{
    public ParagraphLevelConverter2(ParseContext2 ctx, ParseContext parseContext, ListContext  listContext)
    {
        super(ctx, parseContext, listContext);
    }

    public final void applyParagraphLevel(final ParagraphListRef levelOverride)
    {
        final XListLevel level = listLevel;

        final ParagraphModel paragraphModel = new ParagraphModel();
        PathOps.fillParagraphModel(paragraphModel, level.getParagraphProperties());
        final ParagraphListFormat paragraphFormat = listContext.idAllocator.getOverride(levelIndex).getLevelFormat();
        if (paragraphFormat != null)
        {
            listContext.levelTable.getStyleIndex(levelIndex);
            paragraphFormat.setParagraphGrpprl(PathOps.toGrpprl(paragraphModel));
        }

        // The properties are encoded only after the font table's current style is set to this
        // level's style index.
        final CharacterProperties properties = buildCharacterProperties(listLevel);
        if (properties != null)
        {
            final ParagraphListFormat characterFormat = listContext.idAllocator.getOverride(levelIndex).getLevelFormat();
            if (characterFormat != null)
            {
                int styleIndex = listContext.levelTable.getStyleIndex(levelIndex);
                listContext.fontTable.setCurrentStyle(styleIndex);
                characterFormat.setCharacterGrpprl(PathOps.toGrpprl(properties));
            }
        }

        levelOverride.setStartAt(listLevel.getStart());
    }
}

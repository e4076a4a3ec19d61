/*
 * Converts every numbering definition into list tables, taking numbering ids in the TreeMap's
 * ascending key order. For each id it builds a ListContext from the referenced abstract numbering
 * and fills each level's format with one reused ListLevelConverter2. It then applies the
 * numbering's own levels as overrides with ParagraphLevelConverter2. Each finished level table and
 * id allocator is added to the parse context's listOverrides, which is created on first use. When
 * the abstract numbering is missing, the ListContext holds only the font table and an allocator
 * for that abstract id.
 */
package unnamed;

import java.util.TreeMap;

import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.XListLevel;

public final class NumberingConverter2 extends ElementContextHandler
{
    public NumberingConverter2(DocumentContext ctx, ParseContext parseContext)
    {
        super(ctx, parseContext);
    }

    @Override
    public final void processDocument(final Object source)
    {
        convertNumberings(((TreeMap) source));
    }

    public final void convertNumberings(TreeMap numberingMap)
    {
        for (final Object o : numberingMap.keySet())
        {
            final Integer id = (Integer) o;

            final FontTable fontTable = partReader.fontTable;

            final ListContext listContext;

            final int abstractNumberingId = context.getNumbering(id).getAbstractNumId();
            AbstractNumbering abstractNumbering = context.getAbstractNumbering(abstractNumberingId);

            if (abstractNumbering != null)
            {

                // The multi-level type must not be null, since equals is called on it.
                // "singleLevel" sets the single-level flag both in the context and on the table.
                listContext = new ListContext(fontTable, abstractNumberingId, abstractNumbering.getMultiLevelType().equals("singleLevel"));

                ListLevelTable listLevelTable = listContext.levelTable;
                listLevelTable.setSingleLevel(abstractNumbering.getMultiLevelType().equals("singleLevel"));
                listLevelTable.setListId(abstractNumbering.isRestartHdn());
                listLevelTable.setTemplateCode(abstractNumbering.isAutoNum());
                listLevelTable.setAutoNumbered(abstractNumbering.isPreRTF());
                listLevelTable.setHybrid(abstractNumbering.getMultiLevelType().equals("hybridMultilevel"));

                ListLevelConverter2 ListLevelConverter2 = new ListLevelConverter2(context, partReader, listContext);

                // setLevel must come before applyLevel on the shared converter. Formats are stored
                // one slot above the level key (key 0 goes to format 1), while the style index is
                // stored under the key itself.
                for (Object levelIndex : abstractNumbering.getListLevels().keySet())
                {
                    int level = (Integer) levelIndex;
                    final XListLevel listLevel = abstractNumbering.getListLevel(level);
                    ParagraphListFormat paragraphListFormat = listContext.levelTable.getFormat(level + 1);
                    ListLevelConverter2.setLevel(listLevel, level + 1);
                    ListLevelConverter2.applyLevel(paragraphListFormat);

                    if (listLevel.getStyle() != null)
                    {//set style
                        String styleId = listLevel.getStyle();
                        int styleIndex = DocumentContext.getInstance().getStyleSheet().indexOfStyle(styleId);
                        listContext.levelTable.setStyleIndex(level, styleIndex);
                    }

                }
            }
            else
            {
                listContext = new ListContext();
                listContext.fontTable = fontTable;
                listContext.idAllocator = new ListIdAllocator(abstractNumberingId);
            }

            Numbering numbering = context.getNumbering(id);

            ParagraphLevelConverter2 paragraphConverter = new ParagraphLevelConverter2(context, partReader, listContext);

            // Levels listed on the numbering itself are applied to the allocator's override for
            // the same key, without the plus-one shift used for the abstract levels.
            for (Object o1 : numbering.getListLevels().keySet())
            {
                final int levelIndex = (Integer) o1;
                final XListLevel level = numbering.getListLevel(levelIndex);
                final ParagraphListRef levelOverride = listContext.idAllocator.getOverride(levelIndex);
                paragraphConverter.setLevel(level, levelIndex);
                paragraphConverter.applyParagraphLevel(levelOverride);
            }

            ParseContext parser = partReader;

            if (parser.listOverrides == null)
            {
                parser.listOverrides = new ListOverrideTable();
            }
            parser.listOverrides.add(listContext.levelTable, listContext.idAllocator);
        }
    }

}

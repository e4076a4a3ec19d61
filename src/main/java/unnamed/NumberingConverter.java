/*
 * Builds the XWPF numbering model from a list override table. For each override it converts the
 * matching list definition, if one exists, into an AbstractNumbering keyed by list id. Each
 * definition level is converted with a ListLevelConverter plus an optional per-level style. Every
 * override also produces a Numbering that points at that list id and carries its own override
 * levels. Each Numbering is stored under the override's one-based position.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.xwpf.model.AbstractNumbering;
import org.apache.poi.xwpf.model.Numbering;
import org.apache.poi.xwpf.model.XListLevel;

public final class NumberingConverter
    extends ElementContextHandler
{

    public NumberingConverter(DocumentContext context, ParseContext partReader)
    {
        super(context, partReader);
    }


    public final void convertNumbering(ListOverrideTable listoverrides)
    {
        ArrayList<ListIdAllocator> overrides = listoverrides.getOverrides();
        // i is one-based because it later becomes the numbering key; the element itself is read at
        // i - 1.
        for (int i = 1; i <= overrides.size(); i++)
        {
            ListIdAllocator source = (ListIdAllocator)overrides.get(i - 1);
            Integer lid = source.getListId();
            ListLevelTable ldefs = listoverrides.getDefinition(lid);
            // Without a definition no abstract numbering is stored, but a Numbering referencing
            // lid is still created below.
            if (ldefs != null)
            {
                AbstractNumbering numbering = new AbstractNumbering();
                // Together the three branches cover every combination of the two flags, so one
                // type is always set.
                if (ldefs.isSingleLevel())
                {
                    numbering.setMultiLevelType("singleLevel");
                }
                else if (!ldefs.isSingleLevel() && !ldefs.isHybrid())
                {
                    numbering.setMultiLevelType("multilevel");
                }
                else if (!ldefs.isSingleLevel() && ldefs.isHybrid())
                {
                    numbering.setMultiLevelType("hybridMultilevel");
                }
                
                numbering.setRestartHdn(ldefs.getRestartHdn());

                numbering.setAutoNum(ldefs.getNumStyleLink());

                numbering.setPreRTF(ldefs.getPreRTF());


                ParagraphListFormat[] levels = ldefs.getLevels();

                // One converter is reused; createListLevel must precede convertLevel each time
                // because conversion writes into the most recently created level.
                ListLevelConverter converter = new ListLevelConverter(context, partReader);
                for (int x = 0; x < levels.length; x++)
                {
                    ParagraphListFormat level = (ParagraphListFormat)levels[x];
                    XListLevel ilfo = converter.createListLevel();
                    converter.convertLevel(level);

                    ilfo.setLevel(x);
                    int icoFont = ldefs.getLevelFont(x);
                    // 0xfff marks a level with no style; any other value is looked up in the font
                    // table. A lookup that finds nothing stores a null style.
                    if (icoFont != 0xfff)
                    {
                        Style2 style = (Style2)partReader.fontTable.getStyle(icoFont);
                        String fontId = null;
                        if (style != null)
                        {
                            if (StyleSheet2.displayToId.get(style.getName()) != null)
                            {
                                fontId = (String)StyleSheet2.displayToId.get(style.getName());
                            }
                            else
                            {
                                fontId = style.getName();
                            }
                        }
                        ilfo.setStyle(fontId);
                    }
                    numbering.addListLevel(ilfo);
                }
                // Keyed by list id, so if two overrides share a list id, the later definition
                // replaces the earlier one.
                context.putAbstractNumbering(lid, numbering);
            }


            Numbering numbering = new Numbering();
            numbering.setAbstractNumId(lid);
            ParagraphListRef[] orefs = source.getLevels();

            // Each override level is created before conversion for the same reason as the
            // definition levels above.
            OverrideListLevelConverter overrideConverter = new OverrideListLevelConverter(context, partReader);
            for (int x = 0; x < orefs.length; x++)
            {
                ParagraphListRef oref = (ParagraphListRef)orefs[x];
                XListLevel xlevel = overrideConverter.createListLevel();
                overrideConverter.convertOverrideLevel(oref);
                xlevel.setLevel(x);
                numbering.addListLevel(xlevel);
            }
            // The key is the override's one-based position, which is the id used as a paragraph's
            // numbering reference.
            context.putNumbering(Integer.valueOf(i), numbering);
        }
    }


    @Override
    public final void processDocument(Object lovts)
    {
        convertNumbering((ListOverrideTable)lovts);
    }
}

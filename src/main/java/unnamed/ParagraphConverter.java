/*
 * Converts one paragraph into an XParagraph. Its properties are built from the source paragraph
 * data, and section properties are attached to either the document or the paragraph. List
 * properties come from list runs, and each character run is converted in order. A paragraph that
 * ends at the document's text length passes the last section's properties to the document context.
 * Any other paragraph gets the section found at its end position. After list handling and style
 * inheritance, each character run is added, and the paragraph is finished in one of two ways
 * depending on lastParagraph.
 */
package unnamed;

import java.io.IOException;

import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;
import org.apache.poi.xwpf.usermodel.XParagraphProperties;
import org.apache.poi.xwpf.usermodel.XSectionProperties;

public final class ParagraphConverter
    extends AbstractPartHandler
{
    private BlockStore numberingContext;
    private RunWriter paragraphSource;
    /**
     * When true, the character runs are marked inHeader and the paragraph gets assignSharedId
     * instead of finishInit.
     */
    protected boolean lastParagraph;

    
    public ParagraphConverter(ParseContext2 context, ParseContext partReader, RunWriter paragraphSource)
    {
        super(context, partReader);
        this.numberingContext = context.getBlockStore();
        this.paragraphSource = paragraphSource;
    }


    @Override
    public final void processDocument(Object block) throws IOException
    {
        XParagraph paragraph = (XParagraph)block;
        
        XParagraphProperties props = new XParagraphProperties();
        props.accept(new ParagraphStyleWriter(context, partReader, paragraphSource.getParagraphData()));

        // A paragraph ending exactly at the document's text length takes the last section, stored
        // on the document context rather than the paragraph.
        if (paragraphSource.getEndPosition() == partReader.getTextLength())
        {
            int secIndex = partReader.sectionTable.sections.size() - 1;
            
            SectionRecord srecord = (SectionRecord)partReader.sectionTable.sections.get(secIndex);
            XSectionProperties xsectpr = DialogFactory.createSectionProperties(partReader, (DocumentContext)context, secIndex, srecord.getPropertiesData());
            ((DocumentContext)context).setSectionProperties(xsectpr);
        }
        else
        {
            // getSection may return null for this end position, in which case no section
            // properties are attached.
            SectionRecord srecord = partReader.sectionTable.getSection(paragraphSource.getEndPosition());
            if (srecord != null)
            {
                int sectionStart = srecord.getStart();
                SectionTable sectionTable = partReader.sectionTable;
                // index of the section starting at the same position, -1 if none
                int secIndex = -1;
                for (int i = 0; i < sectionTable.sections.size(); i++)
                {
                    if (((SectionRecord)sectionTable.sections.get(i)).getStart() == sectionStart)
                    {
                        secIndex = i;
                        break;
                    }
                }
                XSectionProperties xsectpr = DialogFactory.createSectionProperties(partReader, (DocumentContext)context, secIndex, srecord.getPropertiesData());
                props.setSectionProperties(xsectpr);
            }
        }

        paragraph.setProps(props);

        if (paragraphSource instanceof ListRunWriter)
        {
            String str = paragraphSource.getText();
            // List properties are added only to list paragraphs with non-empty text that does not
            // start with the character 0x0C.
            if (str.length() > 0 && str.charAt(0) != 0x0c)
            {
                XListProperties plfpo = new XListProperties(context, numberingContext);

                plfpo.setParent(paragraph.getProps());
                
                plfpo.setLevel(paragraphSource.getListLevel().byteValue());
                
                plfpo.setNumId(paragraphSource.getListIndex().intValue());
                paragraph.setListProps((NumberingReference)plfpo);
            }
        }

        // A list index of 0 suppresses numbering; this check runs after list properties may have
        // been set above.
        if (paragraphSource.getListIndex() != null && paragraphSource.getListIndex().intValue() == 0)
        {
            paragraph.suppressList();
        }

        // Called after any suppression, so inheritance from the style sees the final list state.
        paragraph.inheritListFromStyle();

        int numCharacterRuns = paragraphSource.getElementCount();
        
        CharacterRunConverter converter = new CharacterRunConverter(context, partReader);
        converter.inHeader = lastParagraph;
        // One converter is reused; assigning characterRun before each convertParagraph call adds
        // the runs to the paragraph in source order.
        for (int i = 0; i < numCharacterRuns; i++)
        {
            converter.characterRun = paragraphSource.getRunAt(i);
            converter.convertParagraph(paragraph);
        }

        if (!lastParagraph)
        {
            paragraph.finishInit();
        }
        else
        {
            paragraph.assignSharedId();
        }
    }
}

/*
 * Writes paragraphs and table row properties through BlockElement runs created by a BodyBlock.
 * writeParagraph picks the style index, decides whether the paragraph carries its own list
 * reference or inherits one from its style, and creates the run. It then writes every character
 * run and either ends the paragraph or closes the current section. TableConverter calls
 * writeTableProperties at the end of each row and reads currentRun directly, so currentRun is
 * state shared by both classes and is replaced each time a paragraph or row is appended.
 */
package unnamed;

import fileutil.FileTimes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.poi.hwpf.usermodel.TableProperties;
import org.apache.poi.xwpf.model.Style;
import org.apache.poi.xwpf.usermodel.XListProperties;
import org.apache.poi.xwpf.usermodel.XParagraph;

/**
 * Class: ParagraphConverter <-> Paragraph
 */
public final class ParagraphConverter2
{
    private ParseContext document;
    ParseContext2 context;
    /**
     * Run receiving output. It is null until the first paragraph is written, and
     * writeTableProperties needs it set.
     */
    BlockElement currentRun;
    private BodyBlock writerFactory;

    private boolean inTable;

    public ParagraphConverter2(ParseContext2 context, ParseContext document, BodyBlock writerFactory, boolean inTable)
    {
        this.document = document;
        this.context = context;
        this.writerFactory = writerFactory;
        this.inTable = inTable;
    }

    /**
     * Encodes the row's table properties and paragraph model. If the run's existing property data
     * plus both new arrays exceed 488 bytes, the bytes go to the NewData file in workDir, and the
     * paragraph model records where. For example, 400 existing bytes plus 60 table bytes and 50
     * paragraph bytes gives 510, so a 112-byte block is appended: a 2-byte length of 110, then the
     * table bytes, then the paragraph bytes. In that case applyTableProperties is not called on
     * the new run.
     */
    final void writeTableProperties(TableProperties properties, ParagraphModel paragraphModel)
    {
        byte[] paragraphBytes = PathOps.toGrpprl(paragraphModel);
        byte[] propertiesBytes = PathOps.toGrpprl(properties, document);

        // large property sets are appended to the data stream
        if ((currentRun.getPrlData() == null ? 0 : currentRun.getPrlData().toByteArray().length) +
                (paragraphBytes.length + propertiesBytes.length) > 488)
        {
            byte[] gprof = new byte[propertiesBytes.length + 2 + paragraphBytes.length];
            EscherShapeUtils.writeShortAt(gprof, 0, (short) (propertiesBytes.length + paragraphBytes.length));
            System.arraycopy(propertiesBytes, 0, gprof, 2, propertiesBytes.length);
            System.arraycopy(paragraphBytes, 0, gprof, (propertiesBytes.length + 2), paragraphBytes.length);

            try
            {
                File newDataFile = new File(document.workDir + "/NewData");
                // The length taken before the append is the offset where this block starts. If
                // writing fails, the error is only logged, the offset stays unset, and a run is
                // still appended.
                int pos = (int) FileTimes.length(newDataFile);

                FileOutputStream fs = new FileOutputStream(newDataFile, true);
                fs.write(gprof);
                fs.close();
                paragraphModel.dataStreamOffset = pos;
            }
            catch (IOException e)
            {
                AppLog.logError("error addGrpprlToDataStream: ", e);
            }
            currentRun = currentRun.appendRun(paragraphModel, 0);
        }
        else
        {
            currentRun = currentRun.appendRun(paragraphModel, 0);
            currentRun.applyTableProperties(properties);
        }
    }

    public final void writeParagraph(XParagraph xParagraph, boolean skipParagraphMark) throws IOException
    {
        ParagraphModel paragraphModel = PathOps.toParagraphModel(xParagraph.getProps());
        if (context.isNested())
        {
            paragraphModel.setInTable((byte) 1);
            paragraphModel.setTableDepth(context.getDepth());
        }

        int styleId = DocumentContext.getInstance().getStyleSheet().indexOfStyle(xParagraph.getStyleName());

        // A style name missing from the style sheet (index -1) falls back to "Normal".
        if (styleId == -1)
        {
            styleId = DocumentContext.getInstance().getStyleSheet().indexOfStyle("Normal");
        }

        boolean evenLess = false;

        NumberingReference newParagraphFormat = xParagraph.getListProps();

        // List properties come from the paragraph's own style, or from the default paragraph style
        // when the paragraph names none.
        XListProperties oldListProp = null;
        if (xParagraph.getProps().getStyleId() != null)
        {
            Style paragraphStyle = DocumentContext.getInstance().getStyleSheet().getStyle(xParagraph.getProps().getStyleId());
            if (paragraphStyle != null)
            {
                oldListProp = (XListProperties) paragraphStyle.getListProperties();
            }
        }
        else
        {
            String defaultStyleId = DocumentContext.getInstance().getStyleSheet().getDefaultParagraphStyleId();
            Style defaultStyle = DocumentContext.getInstance().getStyleSheet().getStyle(defaultStyleId);
            if (defaultStyle != null)
            {
                oldListProp = (XListProperties) defaultStyle.getListProperties();
            }
        }
        XListProperties newListProp = oldListProp;

        // When the paragraph repeats the numId and level of its style's list properties, the list
        // comes from the style. The paragraph is then written as if it had no list reference of
        // its own.
        if (newListProp != null && newParagraphFormat != null && newListProp.getNumId() == newParagraphFormat.getNumId() && newListProp.getLevel() == newParagraphFormat.getLevel())
        {
            evenLess = true;
        }

        if (newParagraphFormat != null && !evenLess)
        {
            currentRun = writerFactory.createParagraph(
                    paragraphModel,
                    xParagraph.getListProps().getNumId(),
                    newParagraphFormat.getLevel(),
                    styleId
            );
        }
        else
        {
            // With isListSuppressed set, the paragraph is created with list id 0 and level 0 instead of using
            // the shorter overload.
            if (xParagraph.isListSuppressed())
            {
                currentRun = writerFactory.createParagraph(paragraphModel, 0, 0, styleId);

            }
            else
            {
                // Paragraphs without their own list reference, or with one equal to the style's,
                // get no list id here.
                currentRun = writerFactory.createParagraph(paragraphModel, styleId);
            }
        }

        CharacterRunWriter characterRunWriter = new CharacterRunWriter(
                context, document, xParagraph, currentRun, inTable);

        for (final Object o : xParagraph.getRuns())
        {
            characterRunWriter.processDocument(o);
        }

        // When skipParagraphMark is true, as for the last block of a table cell, no mark is
        // written, so the caller can write the cell end instead.
        if (!skipParagraphMark)
        {
            if (xParagraph.getProps().getSectionProperties() == null)
            {
                currentRun.writeParagraphEnd();
            }

            // A paragraph with section properties ends its section. The last section record takes
            // those properties and ends at the current position, and a new empty record starting
            // and ending there is appended for the text that follows. The section list must not be
            // empty.
            if (xParagraph.getProps().getSectionProperties() != null)
            {
                currentRun.writeSectionEnd();

                ParagraphProperties2 paragraphProperties = PathOps.toSectionProperties(xParagraph.getProps().getSectionProperties());

                SectionRecord sectionRecord = document.sectionTable.sections.get(document.sectionTable.sections.size() - 1);
                sectionRecord.setProperties(paragraphProperties);
                sectionRecord.setEnd(currentRun.getPosition());

                FontTable styleTable = document.fontTable;
                ParagraphProperties2 props1 = new ParagraphProperties2();
                SectionRecord newSectionRecord = new SectionRecord(props1);
                newSectionRecord.setStart(sectionRecord.getEnd());
                newSectionRecord.setEnd(sectionRecord.getEnd());
                document.sectionTable.sections.add(newSectionRecord);
            }
        }

    }
}

/*
 * Parses its body into a list of Escher records and writes them back by concatenating each
 * record's bytes. fillFields must run before writeBody or getDggContainer, since both read the
 * list it builds.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherRecord;

/**
 * The drawing group of a PowerPoint 97-2003 document (type 1035): the Escher drawing group
 * container, with the store of the pictures the slides use.
 */
public class DrawingGroupRecord extends EscherClientData {

    private List<EscherRecord> escherRecords;

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        // The end argument is offset plus length, so records are read only within this record's
        // body.
        escherRecords = EscherRecord.createRecords(data, offset, offset + length);
    }

    @Override
    protected void writeBody(OutputStream out) throws IOException {
        for (EscherRecord record : escherRecords) {
            out.write(record.toByteArray());
        }
    }

    /** The first Escher container of the record: the drawing group container here, a slide's drawing container in a drawing record. */
    public final EscherContainerRecord getDggContainer() {
        // Non-container records ahead of the first container are skipped, and the result is null
        // when there is no container.
        for (EscherRecord record : escherRecords) {
            if (record instanceof EscherContainerRecord) {
                return (EscherContainerRecord) record;
            }
        }
        return null;
    }
}

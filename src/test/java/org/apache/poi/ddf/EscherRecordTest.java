/*
 * Builds an Escher container with three child records, writes it to bytes and parses the bytes
 * back to check that every field survives. It then checks that a record whose stated length
 * overruns its bytes is still parsed.
 */
package org.apache.poi.ddf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Test;

import unnamed.ShapeIdCluster;
import unnamed.SimpleProperty;

public class EscherRecordTest {

    /** A drawing group as the .doc writer builds it reads back field for field, byte for byte. */
    @Test
    public void drawingGroupSurvivesWriteAndRead() {
        EscherContainerRecord dggContainer = new EscherContainerRecord();
        dggContainer.setRecordId((short) 0xF000);
        dggContainer.setOptions((short) 0xF);
        EscherDggRecord dgg = new EscherDggRecord();
        dgg.setRecordId((short) 0xF006);
        dgg.setClusters(new ShapeIdCluster[] {new ShapeIdCluster(1, 2)});
        dgg.setShapeIdMax(2050);
        dggContainer.addChildRecord(dgg);
        EscherBSERecord bse = new EscherBSERecord();
        bse.setRecordId((short) 0xF007);
        // The instance sits in the bits above the low four of the options, which is why
        // getInstance reads 6 back from (6 << 4 | 2).
        bse.setOptions((short) (6 << 4 | 2));
        bse.setOffset(1234);
        dggContainer.addChildRecord(bse);
        EscherOptRecord opt = new EscherOptRecord();
        opt.setRecordId((short) 0xF00B);
        opt.addProperty(new SimpleProperty((short) 0x4104, 1));
        SimpleProperty name = new SimpleProperty((short) 0xC105, 4);
        name.complexData = new byte[] {'a', 0, 'b', 0};
        opt.addProperty(name);
        dggContainer.addChildRecord(opt);

        byte[] bytes = dggContainer.toByteArray();
        EscherContainerRecord read = (EscherContainerRecord) EscherRecord.createRecord(bytes, 0);
        // Writing the parsed tree again gives the same bytes, so no header, length or property was
        // lost or reordered.
        assertArrayEquals(bytes, read.toByteArray());
        EscherDggRecord dgg2 = (EscherDggRecord) read.getChildById((short) 0xF006);
        assertEquals(2050, dgg2.getShapeIdMax());
        // The cluster's second constructor argument is the value read back as slotIndex.
        assertEquals(2, dgg2.getClusters()[0].slotIndex);
        assertEquals(1234, ((EscherBSERecord) read.getChildById((short) 0xF007)).getOffset());
        assertEquals(6, read.getChild(1).getInstance());
        List props = ((EscherOptRecord) read.getChildById((short) 0xF00B)).getProperties();
        // 0x4104 comes back as 260, which is 0x104, because the returned id leaves out the top bit
        // 0x4000 of the property number.
        assertEquals(260, ((SimpleProperty) props.get(0)).getId());
        assertArrayEquals(name.complexData, ((SimpleProperty) props.get(1)).complexData);
        // This container holds no shape record, so the lookup gives null.
        assertNull(read.getShapeRecord());
    }

    /** A record whose length runs past the data is cut at the end instead of failing. */
    @Test
    public void truncatedRecordIsCut() {
        byte[] bytes = {0x0F, 0, 0x04, (byte) 0xF0, 100, 0, 0, 0, 0x20, 0, 0x0A, (byte) 0xF0, 8, 0, 0, 0, 1, 4};
        EscherContainerRecord sp = (EscherContainerRecord) EscherRecord.createRecord(bytes, 0);
        // The nested shape record is still found and its instance read, while the shape id that
        // the cut leaves unread comes back as 0.
        assertEquals(2, sp.getShapeRecord().getInstance());
        assertEquals(0, sp.getShapeRecord().getShapeId());
    }
}

/*
 * Holds the properties as a list of OptProperty read by EscherPropertyReader. serializeBody writes
 * the table first, one 6-byte entry per property, then each property's complex data in list order,
 * and bodySize counts the same bytes. The header's options are recomputed from the list size on
 * every write, so the stored options are not used. sortProperties reorders the live list, which is
 * also the write order.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.EscherPropertyReader;
import unnamed.OptProperty;
import unnamed.SimpleProperty;

/**
 * A shape's properties (0xF00B): a table of 6-byte entries (id, value), followed by the data of
 * the complex ones in the same order; the instance is the property count, the version 3.
 */
public class EscherOptRecord extends EscherRecord {

    private List<OptProperty> properties = new java.util.ArrayList<OptProperty>();

    /** The properties, live. */
    public final List<OptProperty> getProperties() {
        return properties;
    }

    public final OptProperty getProperty(int index) {
        return properties.get(index);
    }

    public final void addProperty(OptProperty property) {
        properties.add(property);
    }

    /** Puts the properties in the order of their numbers, as the format wants them. */
    public final void sortProperties() {
        Collections.sort(properties, new Comparator<OptProperty>() {
            @Override
            public int compare(OptProperty a, OptProperty b) {
                return a.getId() - b.getId();
            }
        });
    }

    @Override
    protected int bodySize() {
        int size = 6 * properties.size();
        for (OptProperty property : properties) {
            size += complexData(property).length;
        }
        return size;
    }

    @Override
    protected short optionsToWrite() {
        // Example: 4 properties give 0x43, that is instance 4 and version 3.
        return (short) (properties.size() << 4 | 3);
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        for (OptProperty property : properties) {
            out.putShort(property.propertyId);
            out.putInt(property instanceof SimpleProperty ? ((SimpleProperty) property).getValue() : 0);
        }
        for (OptProperty property : properties) {
            out.put(complexData(property));
        }
    }

    private static byte[] complexData(OptProperty property) {
        // An empty array stands for no complex part, so bodySize and serializeBody add nothing for
        // it.
        return property instanceof SimpleProperty && ((SimpleProperty) property).complexData != null
                ? ((SimpleProperty) property).complexData : new byte[0];
    }

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        byte[] body = new byte[length];
        System.arraycopy(data, offset, body, 0, length);
        // The body is copied so the reader starts at 0. It reads at most the instance count, and
        // never more entries than length/6 can hold. Example: instance 10 with a 42-byte body
        // reads 7.
        properties = EscherPropertyReader.readProperties(body, 0, Math.min(getInstance(), length / 6));
    }
}

/*
 * Collects record type numbers as named Type constants; callers compare a record header's type
 * number with a constant's typeId.
 */
package org.apache.poi.hslf.record;

/**
 * The record types of a PowerPoint 97-2003 document that the reader looks records up by.
 */
public final class RecordTypes
{
    public static final Type RoundTripHFPlaceholder12 = new Type(1056);
    public static final Type OEShapeAtom = new Type(3009);
    public static final Type TextHeaderAtom = new Type(3999);
    public static final Type InteractiveInfo = new Type(4082);
    public static final Type AnimationInfo = new Type(4116);

    private RecordTypes()
    {
    }

    /**
     * One record type: its number in a record header.
     */
    public static final class Type
    {
        public final int typeId;

        /**
         * The constructor is package-private, so only this package can create new Type values.
         */
        Type(int typeId)
        {
            this.typeId = typeId;
        }
    }
}

/*
 * Wraps one shape container record and the group shape holding it, and offers static lookups over
 * Escher records: a direct child by id, a nested container found depth first, and a property by
 * number. getType unpacks the shape type from the shape record's options.
 */
package unnamed;

import org.apache.poi.ddf.EscherContainerRecord;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherRecord;
import org.apache.poi.ddf.EscherSpRecord;

/**
 * A shape of a .ppt drawing: its shape container record (spContainer) and the group shape it sits
 * in, with the lookups of the records and properties it is built from.
 */
public class EscherShapeBase
{
    protected final EscherContainerRecord spContainer;
    protected final EscherShapeBase parent;

    public EscherShapeBase(EscherContainerRecord spContainer, EscherShapeBase parent)
    {
        this.spContainer = spContainer;
        this.parent = parent;
    }

    public final EscherContainerRecord getSpContainer()
    {
        return spContainer;
    }

    public final EscherShapeBase getParent()
    {
        return parent;
    }

    /**
     * The shape type (the instance field of the shape record's options); 0 without a shape
     * record.
     */
    public final int getType()
    {
        EscherSpRecord sp = spContainer.getShapeRecord();
        // The type sits above the low four bits, e.g. options 0x0C92 gives (0x0C92 >> 4) & 0xFFF =
        // 0xC9 = 201.
        return sp != null ? (sp.getOptions() >> 4) & 0xFFF : 0;
    }

    /**
     * The first child record of the container with this record id, or null.
     */
    public static EscherRecord findChildRecord(EscherContainerRecord container, int recordId)
    {
        // The narrowing cast lets an int id such as 61451 match the short record id -4085.
        return container.getChildById((short) recordId);
    }

    /**
     * The first container with this record id among the container's descendants, depth first, or
     * null.
     */
    public static EscherRecord findContainer(EscherContainerRecord container, int recordId)
    {
        for (Object child : container.getChildRecords())
        {
            if (child instanceof EscherContainerRecord)
            {
                EscherContainerRecord inner = (EscherContainerRecord) child;
                // The check runs before descending, so an outer container wins over a nested one
                // with the same id; the container passed in is never compared itself.
                if (inner.getRecordId() == (short) recordId)
                    return inner;
                EscherRecord found = findContainer(inner, recordId);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * The property with this number in the property table, or null.
     */
    public static OptProperty findProperty(EscherOptRecord opt, int propertyId)
    {
        // The first match wins when an id appears twice.
        for (OptProperty property : opt.getProperties())
        {
            if (property.getId() == propertyId)
                return property;
        }
        return null;
    }
}

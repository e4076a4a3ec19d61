/*
 * Single-method interface through which an inline object is attached to its holder.
 */
package unnamed;

import org.apache.poi.xwpf.model.XInternalObject;

/** Holds an object placed in the text, such as a run holding a picture. */
public interface InternalObjectHolder {

    void setInternalObject(XInternalObject object);
}

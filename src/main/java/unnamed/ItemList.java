/*
 * An ArrayList of hyperlinks with a second, untyped list, objects, kept beside it.
 */
package unnamed;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.HyperLink;

/** The hyperlinks of a document, by index, and its notes read from the notes parts. */
public final class ItemList extends ArrayList<HyperLink> {

    public final ArrayList objects = new ArrayList();
}

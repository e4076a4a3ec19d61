package unnamed;

import java.util.ArrayList;

import org.apache.poi.xwpf.usermodel.HyperLink;

/** The hyperlinks of a document, by index. */
public final class ItemList extends ArrayList<HyperLink> {

    public final ArrayList objects = new ArrayList();
}

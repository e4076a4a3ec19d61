/*
 * Maps text positions to section properties using two parallel lists of equal length: indices
 * holds the start positions and sections holds the matching XSectionProperties. Lookups
 * binary-search the positions, so add must be called with ascending positions.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

import org.apache.poi.xwpf.usermodel.XSectionProperties;

public final class SectionList
implements Cloneable {
    private ArrayList indices = new ArrayList(1);
    private ArrayList sections = new ArrayList(1);

    // index of the first entry not below textIndex, or of the last entry when there is none
    public int findIndex(int textIndex) {
        // For positions [0, 10, 20]: 10 finds 1; 15 gives -3, hence 2; 25 gives -4, hence 3,
        // clamped to 2. An empty list yields -1.
        int i = Collections.binarySearch(this.indices, Integer.valueOf(textIndex));
        if (i < 0) {
            i = -i - 1;
            if (i == this.indices.size()) {
                i = this.indices.size() - 1;
            }
        }
        return i;
    }

    public SectionList copy() throws CloneNotSupportedException {
        SectionList clone = (SectionList)super.clone();
        // Copying the lists lets the clone add or remove entries without changing this instance,
        // while the XSectionProperties objects stay shared.
        clone.indices = (ArrayList)this.indices.clone();
        clone.sections = (ArrayList)this.sections.clone();
        return clone;
    }

    public XSectionProperties sectionAt(int textPosition) {
        int index = this.findIndex(textPosition);
        return index != -1 ? this.getSection(index) : new XSectionProperties();
    }

    public void removeFrom(int textPosition) {
        // Position 0 or an empty list clears everything, so findIndex never hands -1 to subList
        // here.
        if (textPosition == 0 || this.indices.isEmpty()) {
            this.indices.clear();
            this.sections.clear();
        } else {
            int index = this.findIndex(textPosition);
            this.indices.subList(index, this.indices.size()).clear();
            this.sections.subList(index, this.sections.size()).clear();
        }
    }

    public void add(int textPosition, XSectionProperties section) {
        this.indices.add(Integer.valueOf(textPosition));
        this.sections.add(section);
    }

    public XSectionProperties getSection(int index) {
        return (XSectionProperties)this.sections.get(index);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
}

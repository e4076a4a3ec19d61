/*
 * Declares read access to a link's id, title, count, key, size and label.
 */
package unnamed;

public interface Hyperlink {
    int getId();
    String getTitle();
    int getCount();
    String getLabel();
    void setLabel(String text);
    int getKey();
    void setKey(String label);
    int getWidth();
    int getHeight();
}

/*
 * Stream source that also reports an image path and whether it is loaded.
 */
package unnamed;

public interface ImageSource extends StreamSource {

    String getImagePath();

    boolean isLoaded();

}

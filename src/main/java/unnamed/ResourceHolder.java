/*
 * Groups a picture encoder and a font preferences object as public fields.
 */
package unnamed;

public final class ResourceHolder
{
    public PictureEncoder pictureEncoder;

    public FontPreferences fonts;
}

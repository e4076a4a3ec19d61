/*
 * Registers handlers for VML drawing content: a VmlDrawingFactory plus stub factories for shape
 * and imagedata elements, with no fallback handler. getInstance lazily creates one shared
 * instance.
 */
package unnamed;

public final class ThemeRegistry extends XmlObjectReader {

    private static ThemeRegistry instance;

    public ThemeRegistry() {
        this.registerHandler(new VmlDrawingFactory());
        this.registerHandler(new StubFactory(VmlElements.shape));
        this.registerHandler(new StubFactory(VmlElements.imagedata));
    }

    public static ThemeRegistry getInstance(){
        if(ThemeRegistry.instance == null){
            ThemeRegistry.instance = new ThemeRegistry();
        }
        return ThemeRegistry.instance;
    }
}

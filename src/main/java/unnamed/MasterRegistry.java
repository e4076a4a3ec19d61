/*
 * Extends the presentation handler set with theme parts: the theme root, the twelve scheme color
 * slots, and stubs for text, style lists and the font scheme. The private constructor first runs
 * the whole PresentationRegistry constructor through the implicit super call. That brings in the
 * roundtrip fallback and every presentation handler, and the registrations here are added after
 * them.
 */
package unnamed;

public final class MasterRegistry extends PresentationRegistry {

    private static MasterRegistry masterInstance;

    private MasterRegistry() {
        this.registerHandler(new ThemeFactory());
        
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.accent1Name));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.accent2Name));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.accent3Name));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.accent4Name));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.accent5Name));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.accent6Name));
        
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.dk1Name));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.dk2Name));

        this.registerHandler(new SchemeColorFactory(DrawingMlNames.hlinkName));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.folHlinkName));

        this.registerHandler(new SchemeColorFactory(DrawingMlNames.lt1Name));
        this.registerHandler(new SchemeColorFactory(DrawingMlNames.lt2Name));
        
        this.registerHandler(new StubFactory(DrawingMlNames.tName));
        this.registerHandler(new StubFactory(DrawingMlNames.fillStyleLstName));
        this.registerHandler(new StubFactory(DrawingMlNames.lnStyleLstName));
        this.registerHandler(new StubFactory(DrawingMlNames.bgFillStyleLstName));

        // These four names come from DrawingQNames, not from DrawingMlNames like the others.
        this.registerHandler(new StubFactory(DrawingQNames.fontScheme));
        this.registerHandler(new StubFactory(DrawingQNames.majorFont));
        this.registerHandler(new StubFactory(DrawingQNames.minorFont));
        this.registerHandler(new StubFactory(DrawingQNames.latin));
    }

    public static MasterRegistry getInstance() {
        // The instance is kept in its own static field, apart from PresentationRegistry's, so the
        // two getInstance methods return distinct registries.
        if (MasterRegistry.masterInstance == null) {
            MasterRegistry.masterInstance = new MasterRegistry();
        }
        return MasterRegistry.masterInstance;
    }
}

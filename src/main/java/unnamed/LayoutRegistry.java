/*
 * Holds the element handlers for table styles. These cover the style lists and the table regions
 * (whole table, banded rows and columns, first and last rows and columns), together with the
 * fills, colors, lines, border edges and font references inside them. Passing false to
 * FallbackRegistry gives it no roundtrip fallback, so an element with no registered handler gets
 * none from findHandler.
 */
package unnamed;

/**
 * The loader registry.
 * 
 */
public final class LayoutRegistry extends FallbackRegistry {

    private static LayoutRegistry instance;

    public LayoutRegistry() {
        super(false);

        this.registerHandler(new TableFactory(DrawingMlNames.tblStyleLstName));
        this.registerHandler(new TableFactory(DrawingMlNames.tblStyleName));
        this.registerHandler(new TableFactory(DrawingMlNames.tcTxStyleName));

        this.registerHandler(new TableFactory(DrawingMlNames.wholeTblName));

        this.registerHandler(new TableFactory(DrawingMlNames.band1HName));
        this.registerHandler(new TableFactory(DrawingMlNames.band2HName));
        this.registerHandler(new TableFactory(DrawingMlNames.band1VName));
        this.registerHandler(new TableFactory(DrawingMlNames.band2VName));

        this.registerHandler(new TableFactory(DrawingMlNames.firstColName));
        this.registerHandler(new TableFactory(DrawingMlNames.firstRowName));

        this.registerHandler(new TableFactory(DrawingMlNames.lastColName));
        this.registerHandler(new TableFactory(DrawingMlNames.lastRowName));

        this.registerHandler(new FillFactory(DrawingMlNames.solidFillName));
        
        this.registerHandler(new ColorFactory(DrawingMlNames.schemeClrName));
        this.registerHandler(new ColorFactory(DrawingMlNames.prstClrName));
        this.registerHandler(new FillFactory(DrawingMlNames.noFillName));

        this.registerHandler(new ColorFactory(DrawingMlNames.tintName));

        this.registerHandler(new LineFactory(DrawingMlNames.lnName));
        this.registerHandler(new LineFactory(DrawingMlNames.lnRefName));

        // Border edges and inside lines get the base StubFactory rather than a specialised
        // subclass.
        this.registerHandler(new StubFactory(DrawingMlNames.leftName));
        this.registerHandler(new StubFactory(DrawingMlNames.topName));
        this.registerHandler(new StubFactory(DrawingMlNames.rightName));
        this.registerHandler(new StubFactory(DrawingMlNames.bottomName));

        this.registerHandler(new StubFactory(DrawingMlNames.insideVName));
        this.registerHandler(new StubFactory(DrawingMlNames.insideHName));

        // FontRefFactory takes no name argument, unlike the other registrations here.
        this.registerHandler(new FontRefFactory());
    }

    public static LayoutRegistry getInstance() {
        // The instance is built on the first call and reused after that. The public constructor
        // still lets callers make separate instances.
        if (instance == null) {
            LayoutRegistry.instance = new LayoutRegistry();
        }
        return LayoutRegistry.instance;
    }
}

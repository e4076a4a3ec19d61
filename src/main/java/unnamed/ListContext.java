/*
 * Bundles what a list writer needs. attachRun turns a paragraph model into a grpprl stored on one
 * level of the definition.
 */
package unnamed;

/**
 * A list being written to a .doc: its definition with the levels, the list paragraphs name
 * (with its level overrides) and the style sheet the levels' properties refer to.
 */
public final class ListContext {

    public ListLevelTable levelTable;
    public ListIdAllocator idAllocator;
    public FontTable fontTable;

    /**
     * Leaves every field null; they must be assigned before attachRun is called.
     */
    public ListContext() {
    }

    /**
     * The definition and the allocator get the same list id, so paragraphs that use the allocator
     * reach this definition.
     */
    public ListContext(FontTable fontTable, int listId, boolean singleLevel) {
        this.fontTable = fontTable;
        levelTable = new ListLevelTable(listId, singleLevel);
        idAllocator = new ListIdAllocator(listId);
    }

    /** Gives the (1-based) level the paragraph properties of the model. */
    public void attachRun(int level, ParagraphModel paragraphModel) {
        levelTable.getFormat(level).setParagraphGrpprl(paragraphModel.toGrpprl());
    }
}

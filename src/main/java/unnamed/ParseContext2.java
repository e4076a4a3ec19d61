package unnamed;

/** The container that blocks are read into: a BlockContainer that also keeps the hyperlinks. */
public interface ParseContext2 extends BlockContainer {

    ItemList getHyperLinks();
}

package unnamed;

/** One property block of a .doc style (a UPX): the sprms of its table, paragraph or characters. */
public final class StyleChunk {

    private final byte[] data;

    public StyleChunk(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}

package unnamed;

import org.apache.poi.hwpf.usermodel.CharacterProperties;

/**
 * A style of a .doc style sheet (STD): its type (1 paragraph, 2 character, 3 table, 4 list), the
 * style it is based on and the one that follows it, its built-in code (sti), its name, flags and
 * property blocks (for a paragraph style the paragraph block, then the character block).
 */
public final class Style2 {

    private int type;
    private int basedOnId = 4095;
    private int nextId;
    private int codeId = 4094;
    private String name = "";
    private int flags;
    private StyleChunk[] properties = new StyleChunk[0];
    private CharacterProperties characterProperties;

    public Style2() {
    }

    /** Reads a style definition of {@code length} bytes at {@code offset}; {@code baseSize} is cbSTDBase. */
    public Style2(byte[] data, int offset, int length, int baseSize) {
        int word0 = int16(data, offset);
        int word1 = int16(data, offset + 2);
        int word2 = int16(data, offset + 4);
        codeId = word0 & 0xFFF;
        flags = word0 >> 12 | int16(data, offset + 8) << 4;
        type = word1 & 0xF;
        basedOnId = word1 >> 4;
        nextId = word2 >> 4;
        int pos = offset + baseSize;
        int chars = int16(data, pos);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < chars && pos + 2 + 2 * i + 1 < offset + length; i++) {
            text.append((char) int16(data, pos + 2 + 2 * i));
        }
        name = text.toString();
        pos += 2 + 2 * chars + 2;
        int count = word2 & 0xF;
        properties = new StyleChunk[count];
        for (int i = 0; i < count && pos + 2 <= offset + length; i++) {
            int size = int16(data, pos);
            byte[] chunk = new byte[Math.max(0, Math.min(size, offset + length - pos - 2))];
            System.arraycopy(data, pos + 2, chunk, 0, chunk.length);
            properties[i] = new StyleChunk(chunk);
            pos += 2 + size + (size & 1);
        }
    }

    private static int int16(byte[] data, int pos) {
        return pos + 1 < data.length ? (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 : 0;
    }

    public String getName() {
        return name;
    }

    public void setDisplayName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getBasedOnId() {
        return basedOnId;
    }

    public void setBasedOnId(int basedOnId) {
        this.basedOnId = basedOnId;
    }

    public int getNextId() {
        return nextId;
    }

    public void setNextId(int nextId) {
        this.nextId = nextId;
    }

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public StyleChunk[] getProperties() {
        return properties;
    }

    public void setProperties(StyleChunk[] properties) {
        this.properties = properties;
    }

    /** The flags of the style (fScratch, fInvalHeight, fHasUpe, fMassCopy, then its grfstd: fAutoRedefine, fHidden, ...). */
    public int getFlags() {
        return flags;
    }

    public void setAutoRedefine() {
        flags |= 0x10;
    }

    public void setHidden() {
        flags |= 0x20;
    }

    public void setSemiHidden() {
        flags |= 0x1000;
    }

    public void setLocked() {
        flags |= 0x2000;
    }

    public void setUnhideWhenUsed() {
        flags |= 0x8000;
    }

    public void setQFormat() {
        flags |= 0x10000;
    }

    /**
     * The character properties the style's character block gives; made once, so a property set
     * on them (a font) stays with the style.
     */
    public CharacterProperties getCharacterProperties() {
        if (characterProperties == null) {
            characterProperties = new CharacterProperties();
            StyleChunk chunk = type == 1 && this.properties.length > 1 ? this.properties[1]
                    : type == 2 && this.properties.length > 0 ? this.properties[0] : null;
            if (chunk != null) {
                characterProperties.applySprms(chunk.getData(), 0, chunk.getData().length, null);
            }
        }
        return characterProperties;
    }

    /** The style as stored in a style sheet (an STD with a 10-byte base), without its size. */
    public byte[] toBytes() {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        put(out, codeId & 0xFFF | (flags & 0xF) << 12);
        put(out, type & 0xF | (basedOnId & 0xFFF) << 4);
        put(out, properties.length & 0xF | (nextId & 0xFFF) << 4);
        put(out, 0);
        put(out, flags >> 4 & 0xFFFF);
        put(out, name.length());
        for (int i = 0; i < name.length(); i++) {
            put(out, name.charAt(i));
        }
        put(out, 0);
        for (StyleChunk chunk : properties) {
            byte[] data = chunk.getData();
            put(out, data.length);
            out.write(data, 0, data.length);
            if ((data.length & 1) != 0) {
                out.write(0);
            }
        }
        return out.toByteArray();
    }

    private static void put(java.io.ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write(value >> 8 & 0xFF);
    }

    /** The paragraph properties the style's paragraph block gives. */
    public ParagraphModel getParagraphModel() {
        return type == 1 && properties.length > 0 ? new ParagraphModel(properties[0].getData())
                : new ParagraphModel();
    }
}

package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A run of text sharing one set of text properties: how many characters it covers, its style id
 * (the indent level for paragraph runs) and its properties. A .ppt text's StyleTextPropAtom (type
 * 4001) holds its paragraph runs, then its character runs: each sets, by the bits of its mask, the
 * properties it carries, in the order of the tables below (MS-PPT TextPFException and
 * TextCFException; the bullet flags, wrap flags and font style each stand for several bits).
 */
public class StyleRun
{
    public int length;
    public short styleId;
    public final ArrayList props;
    /** Whether the run holds paragraph properties rather than character ones. */
    public boolean paragraph;

    /** Paragraph properties: name, mask, size in bytes (0: the tab stops, a count and four bytes each). */
    private static final Object[][] PARAGRAPH_PROPS = {
        {"bullet.flags", 0xF, 2}, {"bullet.char", 0x80, 2}, {"bullet.font", 0x10, 2},
        {"bullet.size", 0x40, 2}, {"bullet.color", 0x20, 4}, {"alignment", 0x800, 2},
        {"linespacing", 0x1000, 2}, {"spacebefore", 0x2000, 2}, {"spaceafter", 0x4000, 2},
        {"text.offset", 0x100, 2}, {"bullet.offset", 0x400, 2}, {"defaulttab", 0x8000, 2},
        {"tabstops", 0x100000, 0}, {"fontalign", 0x10000, 2}, {"wrapflags", 0xE0000, 2},
        {"textdirection", 0x200000, 2},
    };

    /** Character properties: name, mask, size in bytes. */
    private static final Object[][] CHARACTER_PROPS = {
        {"char_flags", 0x7FFF, 2}, {"font.index", 0x10000, 2}, {"asian.font.index", 0x200000, 2},
        {"ansi.font.index", 0x400000, 2}, {"symbol.font.index", 0x800000, 2}, {"font.size", 0x20000, 2},
        {"font.color", 0x40000, 4}, {"superscript", 0x80000, 2},
    };

    /**
     * One property a run sets: its name, the mask bits that announce it (for the flag properties,
     * those of the flags the run sets), its value.
     */
    public static final class TextProp
    {
        public final String name;
        public int mask;
        final int size;
        public int value;
        /** The tab stops' bytes (count, then position and kind of each), for "tabstops". */
        byte[] data;

        TextProp(Object[] definition, int mask, int value)
        {
            this.name = (String) definition[0];
            this.mask = mask;
            this.size = ((Integer) definition[2]).intValue();
            this.value = value;
        }
    }

    public StyleRun(int length)
    {
        this(length, (short) 0);
    }

    public StyleRun(int length, short styleId)
    {
        this.length = length;
        this.styleId = styleId;
        this.props = new ArrayList();
    }

    /**
     * A copy with its own property list.
     */
    public StyleRun(StyleRun source, boolean paragraph)
    {
        this.length = source.length;
        this.styleId = source.styleId;
        this.props = new ArrayList();
        for (Object o : source.props)
        {
            TextProp prop = (TextProp) o;
            TextProp copy = new TextProp(new Object[] {prop.name, Integer.valueOf(prop.mask), Integer.valueOf(prop.size)}, prop.mask, prop.value);
            copy.data = prop.data;
            this.props.add(copy);
        }
        this.paragraph = paragraph;
    }

    /** The value of the named property, or -1 when the run does not set it. */
    public int getProperty(String name)
    {
        TextProp prop = findProperty(name);
        return prop == null ? -1 : prop.value;
    }

    /** The mask bits the named property is announced with (for a flag property, the flags set), or 0. */
    public int getMask(String name)
    {
        TextProp prop = findProperty(name);
        return prop == null ? 0 : prop.mask;
    }

    /** Sets one flag (bit) of the named flag property, keeping the others the run sets. */
    public void setFlag(String name, int bit, boolean on)
    {
        TextProp prop = findProperty(name);
        if (prop == null)
        {
            prop = new TextProp(definition(name), 0, 0);
            props.add(prop);
        }
        prop.mask |= 1 << bit;
        prop.value = on ? prop.value | 1 << bit : prop.value & ~(1 << bit);
    }

    /** Sets the named property; a flag property set whole announces all its flags. */
    public void setProperty(String name, int value)
    {
        TextProp prop = findProperty(name);
        if (prop == null)
        {
            Object[] definition = definition(name);
            prop = new TextProp(definition, ((Integer) definition[1]).intValue(), value);
            props.add(prop);
        }
        prop.value = value;
    }

    private Object[] definition(String name)
    {
        for (Object[] definition : paragraph ? PARAGRAPH_PROPS : CHARACTER_PROPS)
        {
            if (definition[0].equals(name))
            {
                return definition;
            }
        }
        throw new IllegalArgumentException(name);
    }

    private TextProp findProperty(String name)
    {
        for (Object o : props)
        {
            if (((TextProp) o).name.equals(name))
            {
                return (TextProp) o;
            }
        }
        return null;
    }

    /** The mask bits of the run's properties. */
    private int mask()
    {
        int mask = 0;
        for (Object o : props)
        {
            mask |= ((TextProp) o).mask;
        }
        return mask;
    }

    /**
     * Reads the paragraph runs, then the character runs, of a StyleTextPropAtom's body for a text of
     * {@code length} characters (its closing mark counted) into the two lists.
     */
    public static void readRuns(byte[] data, int length, List paragraphRuns, List characterRuns)
    {
        int at = 0;
        for (int covered = 0; covered < length && at + 10 <= data.length; )
        {
            StyleRun run = new StyleRun(EscherShapeUtils.readLittleIntAt(data, at),
                    (short) EscherShapeUtils.readUnsignedShort(data, at + 4));
            run.paragraph = true;
            at = run.readProps(data, at + 10, EscherShapeUtils.readLittleIntAt(data, at + 6), PARAGRAPH_PROPS);
            paragraphRuns.add(run);
            covered += run.length;
        }
        for (int covered = 0; covered < length && at + 8 <= data.length; )
        {
            StyleRun run = new StyleRun(EscherShapeUtils.readLittleIntAt(data, at));
            at = run.readProps(data, at + 8, EscherShapeUtils.readLittleIntAt(data, at + 4), CHARACTER_PROPS);
            characterRuns.add(run);
            covered += run.length;
        }
    }

    /**
     * Reads the levels of a master's text style (TxMasterStyleAtom, type 4003, of this instance):
     * each level's paragraph and character properties, the level as style id.
     */
    public static void readMasterRuns(byte[] data, int instance, List paragraphRuns, List characterRuns)
    {
        int levels = data.length >= 2 ? EscherShapeUtils.readUnsignedShort(data, 0) : 0;
        int at = 2;
        for (int level = 0; level < levels && at + 8 <= data.length; level++)
        {
            if (instance >= 5)
            {
                at += 2;
            }
            StyleRun paragraph = new StyleRun(0, (short) level);
            paragraph.paragraph = true;
            at = paragraph.readProps(data, at + 4, EscherShapeUtils.readLittleIntAt(data, at), PARAGRAPH_PROPS);
            StyleRun character = new StyleRun(0, (short) level);
            at = at + 4 <= data.length ? character.readProps(data, at + 4, EscherShapeUtils.readLittleIntAt(data, at), CHARACTER_PROPS) : data.length;
            paragraphRuns.add(paragraph);
            characterRuns.add(character);
        }
    }

    /** Takes in the text's closing paragraph mark, which the last runs of a text cover. */
    public void flush()
    {
        length++;
    }

    private int readProps(byte[] data, int at, int mask, Object[][] table)
    {
        for (Object[] definition : table)
        {
            int bits = ((Integer) definition[1]).intValue();
            if ((mask & bits) == 0 || at + 2 > data.length)
            {
                continue;
            }
            int size = ((Integer) definition[2]).intValue();
            TextProp prop;
            if (size == 0)
            {
                int end = Math.min(data.length, at + 2 + 4 * EscherShapeUtils.readUnsignedShort(data, at));
                prop = new TextProp(definition, bits, EscherShapeUtils.readUnsignedShort(data, at));
                prop.data = java.util.Arrays.copyOfRange(data, at, end);
                at = end;
            }
            else
            {
                int value = size == 4 ? EscherShapeUtils.readLittleIntAt(data, at) : EscherShapeUtils.readUnsignedShort(data, at);
                prop = new TextProp(definition, mask & bits, value);
                at += size;
            }
            props.add(prop);
        }
        return at;
    }

    /** The body of a StyleTextPropAtom that holds the runs. */
    public static byte[] writeRuns(List paragraphRuns, List characterRuns)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Object o : paragraphRuns)
        {
            StyleRun run = (StyleRun) o;
            write(out, run.length, 4);
            write(out, run.styleId, 2);
            run.writeProps(out, PARAGRAPH_PROPS);
        }
        for (Object o : characterRuns)
        {
            StyleRun run = (StyleRun) o;
            write(out, run.length, 4);
            run.writeProps(out, CHARACTER_PROPS);
        }
        return out.toByteArray();
    }

    private void writeProps(ByteArrayOutputStream out, Object[][] table)
    {
        write(out, mask(), 4);
        for (Object[] definition : table)
        {
            TextProp prop = findProperty((String) definition[0]);
            if (prop == null)
            {
                continue;
            }
            if (prop.size == 0)
            {
                byte[] tabs = prop.data == null ? new byte[2] : prop.data;
                out.write(tabs, 0, tabs.length);
            }
            else
            {
                write(out, prop.value, prop.size);
            }
        }
    }

    private static void write(ByteArrayOutputStream out, int value, int size)
    {
        for (int i = 0; i < size; i++)
        {
            out.write(value >>> 8 * i);
        }
    }
}

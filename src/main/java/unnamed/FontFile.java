package unnamed;

import android.graphics.Path;

import com.qo.android.am.pdflib.fofi.FoFiBoundsException;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Superclass for a parsed font file of any format.
 */
public abstract class FontFile
{

    /**
     * Font data to be parsed.
     */
    public byte[] data;

    /**
     * Length of font data.
     */
    protected int length;

    /**
     * Current position in font data.
     */
    protected int pos;

    public int tableCount;

    public int format;

    public int glyphCount;

    /** Where the program starts in data. */
    int offset;

    /** Code to glyph index from the program's own encoding. */
    int[] codeMap;

    /** Codes and glyphs of the program's supplementary encoding entries. */
    int[] sourceA;
    int[] sourceB;

    /**
     * Constructor.
     * 
     * @param data Font data as byte array.
     * @param length Length of data array.
     */
    FontFile( byte[] data, int length )
    {
        this.data = data;
        this.length = length;
        pos = 0;
    }

    /**
     * A Type 1 program's bytes without the segment headers of the PFB form (0x80, type, length),
     * or as they are when they have none; null for none.
     */
    static byte[] unwrapSegments(byte[] program) {
        if (program == null || program.length < 6 || (program[0] & 0xFF) != 0x80) {
            return program;
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(program.length);
        int p = 0;
        while (p + 6 <= program.length && (program[p] & 0xFF) == 0x80 && program[p + 1] != 3) {
            int len = (program[p + 2] & 0xFF) | (program[p + 3] & 0xFF) << 8 | (program[p + 4] & 0xFF) << 16 | (program[p + 5] & 0xFF) << 24;
            p += 6;
            len = len < 0 ? program.length - p : Math.min(len, program.length - p);
            out.write(program, p, len);
            p += len;
        }
        return out.toByteArray();
    }

    /**
     * Returns the contents of the file at the given path as a byte array.
     * 
     * @param is Path of the file.
     * @return Entire file as byte array, or null if it cannot be read.
     */
    public static byte[] readFile( String is )
    {

        RandomAccessFile raf = null;
        try
        {
            raf = new RandomAccessFile( is, "r" );
        } catch ( FileNotFoundException e )
        {

            return null;
        }

        byte[] cpbyte = null;
        try
        {
            // The file length is cast to int, so the whole file must fit in one array.
            cpbyte = new byte[(int) raf.length()];
            raf.readFully( cpbyte );
            raf.close();
        } catch ( IOException e )
        {

            return null;
        }

        return cpbyte;
    }

    /**
     * Read unsigned char from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @return Value of unsigned char as integer.
     * @throws FoFiBoundsException
     */
    final char readChar( int i )
        throws FoFiBoundsException
    {

        // Checks the offset against length alone, not against pos plus offset, so a nonzero pos is
        // not bounded by this test.
        if ( i < 0 || i >= length )
            throw new FoFiBoundsException();

        return (char) ( data[pos + i] & 0xff );
    }

    /**
     * Read signed byte from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @return Value of signed char as integer.
     * @throws FoFiBoundsException
     */
    final int readSignedByte( int i )
        throws FoFiBoundsException
    {

        if ( i < 0 || i >= length )
            throw new FoFiBoundsException();

        int val = data[pos + i] & 0xff;
        if ( ( val & 0x80 ) != 0 )
            val |= 0xffffff00;
        return val;
    }

    /**
     * Read big-endian unsigned integer of given number of bytes from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @param n Number of bytes to be included in value.
     * @return Value as integer.
     * @throws FoFiBoundsException
     */
    final int readUnsigned( int i, int n )
        throws FoFiBoundsException
    {

        // With n up to 4 the result fits in an int, though 4 bytes with the top bit set come out
        // negative.
        if ( i < 0 || i + n > length )
            throw new FoFiBoundsException();

        int value = 0;
        for ( int i1 = 0; i1 < n; i1++ )
        {

            value = ( value << 8 ) + ( data[pos + i + i1] & 0xff );
        }
        return value;
    }

    /**
     * Read string of given length from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @param n Length of string.
     * @return String of given length.
     * @throws FoFiBoundsException
     */
    final String readString( int i, int n )
        throws FoFiBoundsException
    {

        if ( i < 0 || i + n > length )
            throw new FoFiBoundsException();

        StringBuffer sb = new StringBuffer();
        for ( int i1 = 0; i1 < n; i1++ )
        {

            sb.append( (char) ( data[pos + i + i1] & 0xff ) );
        }
        return sb.toString();
    }

    public void onPositionChanged( int newPos )
    {

    }

    /**
     * Validate given offset is within range.
     * 
     * @param i Offset to be validated.
     * @param nBytes Length of data within range.
     * @throws FoFiBoundsException
     */
    final void checkRange( int i, int nBytes )
        throws FoFiBoundsException
    {
        // The middle test catches int overflow, e.g. an offset near the int maximum plus a
        // positive count that wraps negative.
        if ( i < 0 || i + nBytes < i || i + nBytes > length )
        {

            throw new FoFiBoundsException();
        }
    }

    /**
     * Read unsigned byte from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @return Value of unsigned byte.
     * @throws FoFiBoundsException
     */
    final int readByte( int i )
        throws FoFiBoundsException
    {

        if ( i < 0 || i >= length )
        {
            throw new FoFiBoundsException();
        }
        return data[pos + i] & 0xff;
    }

    /**
     * Read signed short from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @return Value of signed short.
     * @throws FoFiBoundsException
     */
    final int readShort( int i )
        throws FoFiBoundsException
    {

        int val = 0;

        // Needs two bytes, so the offset may be at most length minus 2.
        if ( i < 0 || i + 1 >= length )
        {

            throw new FoFiBoundsException();
        }

        val = ( ( data[pos + i] & 0xff ) << 8 ) + ( data[pos + i + 1] & 0xff );

        // Sign-extends 16 bits, e.g. bytes FF FE give -2.
        if ( ( val & 32768 ) != 0 )
        {

            val |= 0xFFFF0000;
        }
        return val;
    }

    /**
     * Read unsigned short from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @return Value of unsigned short.
     * @throws FoFiBoundsException
     */
    final int readUShort( int i )
        throws FoFiBoundsException
    {

        if ( i < 0 || i + 1 >= length )
        {

            throw new FoFiBoundsException();
        }
        return ( ( data[pos + i] & 0xff ) << 8 ) + ( data[pos + i + 1] & 0xff );
    }

    /**
     * Read signed int from current position plus given offset.
     * 
     * @param i Offset from current position.
     * @return Value of signed int.
     * @throws FoFiBoundsException
     */
    final int readInt( int i )
        throws FoFiBoundsException
    {

        if ( i < 0 || i + 3 >= length )
        {

            throw new FoFiBoundsException();
        }
        // Big-endian, built by shifting the sum so far left by one byte each step.
        return ( ( ( ( ( data[pos + i] & 0xff ) << 8 ) + ( data[pos + i + 1] & 0xff ) << 8 )
            + ( data[pos + i + 2] & 0xff ) << 8 ) + ( data[pos + i + 3] & 0xff ) );
    }

    //*********************************************************************************************
    // Attributes.
    //*********************************************************************************************

    public Path[] glyphPaths;

    public String[] glyphNames;

    public int[] offsets;

    public float scale;

    public boolean[] flags;
}

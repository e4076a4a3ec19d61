/*
 * Static helpers for little-endian encoding and decoding of numbers in byte arrays, streams and
 * ByteBuffers, for building id-prefixed option records, for copying and closing streams, and for
 * reading and writing Android shared preferences. The byte-array readers put the byte at the
 * lowest offset in the least significant place, and the writers reverse this. appendOptionRecord
 * and appendRecordData add records to a caller's list and return their sizes. Summing those sizes
 * gives the totalLength that joinBuffers needs when it drains the same list into one array. The
 * class holds no state, and every preference helper works on the same named preferences file
 * through getPrefs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.apache.poi.util.LittleEndian;

public final class EscherShapeUtils
{
    public static double readDouble(byte[] data, int offset)
    {
        // Takes the eight little-endian bytes as raw IEEE 754 bits, so an out-of-range offset
        // yields 0.0 rather than an exception.
        return Double.longBitsToDouble(readLittleEndian(data, offset, 8));
    }

    public static int unsignedByte(byte value)
    {
        int i = value;
        // The byte is sign-extended on assignment, so a negative byte has its low seven bits kept
        // and 128 added: -1 becomes 0x7F + 128 = 255.
        if ((i & 0x80) != 0)
            i = (i & 0x7F) + 128;
        return i;
    }

    public static int getPrefInt(Context context, String key)
    {
        return getPrefs(context, "MXPreferences").getInt(key, 0);
    }

    public static int readLittleShortStream(InputStream stream)
    {
        try
        {
            int low = stream.read();
            int high = stream.read();
            // read() returns -1 at end of stream, so a negative OR means at least one byte was
            // missing.
            if ((low | high) < 0)
                throw new LittleEndian.BufferUnderrunException();
            // For input bytes 0x34 then 0x12 this gives 0x1234.
            return low + (high << 8);
        }
        catch (Throwable thrown)
        {
            // IOException from read() and the underrun exception both leave unchecked, because the
            // method declares no checked exceptions.
            throw EscherShapeUtils.<RuntimeException>sneakyThrow(thrown);
        }
    }

    public static int copyStream(InputStream input, OutputStream output)
            throws IOException
    {
        byte[] buffer = new byte[4096];
        long count = 0L;
        while (true)
        {
            int read = input.read(buffer);
            if (-1 != read)
            {
                // Thread.interrupted() also clears the interrupt flag, and the chunk just read is
                // not written.
                if (!Thread.interrupted())
                {
                    output.write(buffer, 0, read);
                    count += read;
                    continue;
                }
                // an interrupted copy is reported as -100
                count = -100L;
            }
            // Totals beyond Integer.MAX_VALUE come back as -1, while the -100 interrupt marker
            // passes through unchanged.
            return count > 2147483647L ? -1 : (int) count;
        }
    }

    public static int appendOptionRecord(short id, int value, byte[] complexData, List records)
    {
        byte[] record = null;
        // the top three bits of the id select how the value is encoded
        switch ((0xE000 & id) >> 13)
        {
            case 0:
            case 1:
                record = new byte[3];
                record[2] = (byte) value;
                break;
            case 2:
                record = new byte[4];
                writeShortValue(record, 2, (short) value);
                break;
            case 3:
                record = new byte[6];
                writeIntAt(record, 2, value);
                break;
            case 4:
            case 5:
                record = new byte[4];
                writeShortValue(record, 2, (short) value);
                break;
            case 6:
                // complexData is read only in this branch, and its length is stored in a single
                // byte, so lengths over 255 are recorded truncated.
                record = new byte[3 + complexData.length];
                record[2] = (byte) complexData.length;
                System.arraycopy(complexData, 0, record, 3, complexData.length);
                break;
            case 7:
            {
                record = new byte[5];
                byte[] intBytes = new byte[4];
                writeIntAt(intBytes, 0, value);
                // Only the low three bytes of the little-endian int are kept after the two id
                // bytes.
                System.arraycopy(intBytes, 0, record, 2, 3);
                break;
            }
            default:
                break;
        }
        // Every record starts with the id as two little-endian bytes, and the value bytes were
        // placed from offset 2 onward.
        writeShortValue(record, 0, id);
        records.add(record);
        // Callers can add these lengths into the total they later pass to joinBuffers.
        return record.length;
    }

    public static int appendRecordData(short id, byte[] data, List records)
    {
        byte[] record = new byte[2 + data.length];
        System.arraycopy(data, 0, record, 2, data.length);
        writeShortValue(record, 0, id);
        records.add(record);
        return record.length;
    }

    public static int readLittleInt(byte[] data)
    {
        return (int) readLittleEndian(data, 0, 4);
    }

    public static int readUnsignedShort(byte[] data, int offset)
    {
        // The cast to short and the later addition of 65536 map the bytes FF FF to 65535 instead
        // of -1.
        int i = (short) (int) readLittleEndian(data, offset, 2);
        if (i < 0)
            i += 65536;
        return i;
    }

    public static long readLongFrom(ByteSource source, int offset, int length)
    {
        long value = 0L;
        byte[] single = new byte[1];
        try
        {
            source.seek(offset);
            // If fewer than length bytes remain, nothing is read and 0 is returned.
            if (source.available() >= length)
            {
                // Bytes are visited from the highest offset down, so the byte at offset ends up
                // least significant.
                for (int i = offset + length - 1; i >= offset; i--)
                {
                    value <<= 8;
                    source.readAt(i, single, 1);
                    value |= single[0] & 0xFF;
                }
            }
        }
        catch (IOException e)
        {
            // An IOException is only printed, and the value assembled so far is returned.
            e.printStackTrace();
        }
        return value;
    }

    private static long copyChars(Reader reader, Writer writer)
            throws IOException
    {
        long count = 0L;
        char[] buffer = new char[4096];
        int read;
        while (true)
        {
            read = reader.read(buffer);
            // Reads until end of input, and the count is the number of chars written.
            if (-1 == read)
                return count;
            writer.write(buffer, 0, read);
            count += read;
        }
    }

    public static long readUnsignedInt(byte[] data, int offset)
    {
        int i = (int) readLittleEndian(data, offset, 4);
        // Adding 2^32 to a negative int gives its unsigned value, so FF FF FF FF becomes
        // 4294967295.
        return i < 0 ? 4294967296L + i : i;
    }

    public static long readLittleEndian(byte[] data, int offset, int length)
    {
        long value = 0L;
        // A range that runs past the array end returns 0 instead of throwing.
        if (data.length >= offset + length)
            for (int i = offset + length - 1; i >= offset; i--)
                value = value << 8 | 0xFF & data[i];
        return value;
    }

    public static SharedPreferences getPrefs(Context context, String name)
    {
        // Mode 0 is MODE_PRIVATE. From SDK 9 on, mode 4 (MODE_MULTI_PROCESS) is used instead.
        return context.getSharedPreferences(name, VersionUtils.getSdkVersion() < 9 ? 0 : 4);
    }

    public static Object readObjectChecked(ObjectInput input)
            throws IOException
    {
        try
        {
            return input.readObject();
        }
        catch (ClassNotFoundException e)
        {
            // ClassNotFoundException is wrapped as an IOException with the original kept as its
            // cause, so callers handle one exception type.
            throw ((IOException) new IOException("ClassNotFoundException ").initCause(e));
        }
    }

    public static String readFully(Reader reader)
            throws IOException
    {
        StringWriter writer = new StringWriter();
        // The reader is drained to its end but not closed.
        copyChars(reader, writer);
        return writer.toString();
    }

    public static short readShortFrom(ByteSource source, int offset)
    {
        // Two bytes are truncated to short, so FF FF gives -1.
        return (short) (int) readLongFrom(source, offset, 2);
    }

    public static short readLittleShort(byte[] data, int offset)
    {
        return (short) (int) readLittleEndian(data, offset, 2);
    }

    public static void checkSerialVersion(long expected, Object owner, ObjectInput input)
            throws IOException
    {
        // Must be called exactly where the writer stored its version long, because this consumes
        // eight bytes of the stream.
        long actual = input.readLong();
        if (expected != actual)
            throw new InvalidClassException(owner.getClass().getName());
    }

    public static void putPrefInt(Context context, String key, int value)
    {
        SharedPreferences.Editor editor = getPrefs(context, "MXPreferences").edit();
        editor.putInt(key, value);
        // commit() writes synchronously, and its success result is ignored.
        editor.commit();
    }

    public static void putPrefLong(Context context, String key, long value)
    {
        SharedPreferences.Editor editor = getPrefs(context, "MXPreferences").edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static void putPrefBoolean(Context context, String key, boolean value)
    {
        SharedPreferences.Editor editor = getPrefs(context, "MXPreferences").edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static void closeInputStream(InputStream stream)
    {
        // These close helpers accept null and swallow an IOException from close.
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public static void closeOutputStream(OutputStream stream)
    {
        if (stream != null)
        {
            try
            {
                stream.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public static void closeReader(Reader reader)
    {
        if (reader != null)
        {
            try
            {
                reader.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public static void closeWriter(Writer writer)
    {
        if (writer != null)
        {
            try
            {
                writer.close();
            }
            catch (IOException e)
            {
            }
        }
    }

    public static void putLEDouble(ByteBuffer buffer, int position, double value)
    {
        // The byte order is set on the buffer itself and stays little-endian after the call. The
        // put also advances the position past the written value.
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(position);
        buffer.putDouble(value);
    }

    public static void putLEShortInt(ByteBuffer buffer, int position, int value)
    {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(position);
        buffer.putShort((short) value);
    }

    public static void putLELong(ByteBuffer buffer, int position, long value)
    {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(position);
        buffer.putLong(value);
    }

    public static void putLEShort(ByteBuffer buffer, int position, short value)
    {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(position);
        buffer.putShort(value);
    }

    public static void writeIntLE(byte[] data, int value)
    {
        writeIntAt(data, 0, value);
    }

    public static void writeByteAt(byte[] data, int offset, int value)
    {
        writeLittleEndian(data, offset, value, 1);
    }

    public static void writeLittleEndian(byte[] data, int offset, long value, int length)
    {
        // Writes length bytes, lowest first, and drops higher bytes: 0x1234 with length 2 writes
        // 0x34 then 0x12.
        for (int end = offset + length; offset < end; offset++)
        {
            data[offset] = (byte) (int) (value & 0xFF);
            // The unsigned shift keeps sign bits of a negative value from affecting the result,
            // because only the low bytes are stored.
            value >>>= 8;
        }
    }

    public static void writeShortValue(byte[] data, int offset, short value)
    {
        writeLittleEndian(data, offset, value, 2);
    }

    public static void writeLongLE(byte[] data, long value)
    {
        writeLittleEndian(data, 0, value, 8);
    }

    public static void writeShortLE(byte[] data, short value)
    {
        writeShortValue(data, 0, value);
    }

    public static boolean getPrefBoolean(Context context, String key)
    {
        return getPrefs(context, "MXPreferences").getBoolean(key, false);
    }

    public static byte[] joinBuffers(List buffers, int totalLength)
    {
        byte[] result = new byte[totalLength];
        int position = 0;
        // The counter only fixes how many times the loop runs. Each pass removes the list's front
        // element, so the list is empty afterwards.
        for (int j = buffers.size() - 1; j >= 0; j--)
        {
            byte[] part = (byte[]) buffers.remove(0);
            // totalLength must be at least the sum of the part lengths, or arraycopy throws. Any
            // extra trailing bytes stay zero.
            System.arraycopy(part, 0, result, position, part.length);
            position += part.length;
        }
        return result;
    }

    public static byte[] copyOfRange(byte[] data, int offset, int length)
    {
        byte[] result = new byte[length];
        // An offset or length outside data makes arraycopy throw.
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }

    public static int readLittleIntStream(InputStream stream)
    {
        try
        {
            int i = stream.read();
            int j = stream.read();
            int k = stream.read();
            int m = stream.read();
            if ((i | j | k | m) < 0)
                throw new LittleEndian.BufferUnderrunException();
            // This expands to i + (j << 8) + (k << 16) + (m << 24), so the bytes 01 00 00 80 give
            // 0x80000001, a negative int.
            return i + ((j + ((k + (m << 8)) << 8)) << 8);
        }
        catch (Throwable thrown)
        {
            throw EscherShapeUtils.<RuntimeException>sneakyThrow(thrown);
        }
    }

    public static int readLittleIntAt(byte[] data, int offset)
    {
        return (int) readLittleEndian(data, offset, 4);
    }

    public static long readLittleLong(byte[] data, int offset)
    {
        return readLittleEndian(data, offset, 8);
    }

    public static void putByte(ByteBuffer buffer, int position, int value)
    {
        ((Buffer) buffer).position(position);
        buffer.put((byte) value);
    }

    public static void writeShortAt(byte[] data, int offset, int value)
    {
        writeLittleEndian(data, offset, value, 2);
    }

    public static int readByte(byte[] data, int offset)
    {
        // Returns 0 to 255, or 0 if offset is past the end.
        return (int) readLittleEndian(data, offset, 1);
    }

    public static void putLEInt(ByteBuffer buffer, int position, int value)
    {
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        ((Buffer) buffer).position(position);
        buffer.putInt(value);
    }

    public static void writeIntAt(byte[] data, int offset, int value)
    {
        writeLittleEndian(data, offset, value, 4);
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // T is inferred as RuntimeException at the call sites, and the cast is erased, so the
        // original throwable propagates unchanged. The return type lets callers write throw so the
        // compiler treats the call as ending the method.
        throw (T) thrown;
    }
}

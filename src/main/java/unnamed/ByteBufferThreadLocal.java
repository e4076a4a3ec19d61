package unnamed;

/**
 * Byte buffer to perform loading/storing byte array data as quick as possible.
 */
final class ByteBufferThreadLocal extends ThreadLocal {
    /**
     * Creates the per-thread buffer of 16k bytes.
     */
    @Override
    protected final Object initialValue() {
        // 16k covers char records up to (16384 - 8) / 2 = 8188 chars; larger ones are not stored.
        return new byte[16384];
    }
}

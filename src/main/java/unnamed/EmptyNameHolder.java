/*
 * Utf16Encoder subclass that always passes its parent an empty string.
 */
package unnamed;

/**
 * 空名字类
 */
public final class EmptyNameHolder extends Utf16Encoder {
        /**
         * Takes no arguments, so every instance is built the same way.
         */
        public EmptyNameHolder() {
            super("");
        }
    }

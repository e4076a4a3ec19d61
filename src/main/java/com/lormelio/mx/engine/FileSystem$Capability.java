package com.lormelio.mx.engine;

/**
 * Capabilities a file system can report through getCapabilities. Callers use them to decide which
 * operations to offer, for example CREATE_ARCHIVE before createArchive.
 */
public enum FileSystem$Capability {
    /**
     * Specifies that the file system is capable of creating files.
     */
    CREATE_FILE,

    /**
     * Specifies that the file system is capable of creating folders.
     */
    CREATE_FOLDER,

    /**
     * Specifies that the file system is capable of deleting files.
     */
    DELETE,

    /**
     * Specifies that the file system is capable of getting files.
     */
    GET_FILE,

    /**
     * Specifies that the file system is capable of renaming files.
     */
    RENAME,

    /**
     * Specifies that the file system is capable of searching files.
     */
    SEARCH,

    /**
     * Specifies that the file system is capable of creating archive.
     */
    CREATE_ARCHIVE
}

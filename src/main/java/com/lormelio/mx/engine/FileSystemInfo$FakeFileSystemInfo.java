package com.lormelio.mx.engine;

/**
 * A FileSystemInfo without name, root URI or account.
 */
public class FileSystemInfo$FakeFileSystemInfo extends FileSystemInfo {

    public FileSystemInfo$FakeFileSystemInfo() {
        // The null URI makes its sort index TYPE_UNKNOWN.
        super(null, null, null);
    }
}

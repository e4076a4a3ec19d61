/*
 * A template of nine package-private final steps, each of which calls exactly one abstract copy or
 * reset hook. Callers therefore see a fixed set of steps while subclasses supply the work. All
 * hooks work on the shared public target field.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Fills a save task from its source one step at a time (SaveStarter runs the steps in order); the
 * subclass knows where each value comes from and which file the document is written to.
 */
public abstract class ConfigCopierBase {

    /** the save task being filled */
    public FileSaveTask target;

    /**
     * Maps a file to the one the document is actually written to; this may throw IOException.
     */
    public abstract File resolveFile(File file) throws IOException;

    protected abstract void copyContext();

    protected abstract void copyList();

    protected abstract void copyPath();

    protected abstract void copyUri();

    protected abstract void copyName();

    protected abstract void copyHandler();

    protected abstract void resetStartTime();

    protected abstract void clearStream();

    protected abstract void resetIndex();

    /**
     * The step wrappers are final, so a subclass can change only the hooks, never which hook a
     * step calls.
     */
    final void prepare() {
        copyContext();
    }

    final void configure() {
        copyList();
    }

    final void register() {
        copyPath();
    }

    final void attach() {
        copyUri();
    }

    final void bind() {
        copyName();
    }

    final void load() {
        copyHandler();
    }

    final void restore() {
        resetStartTime();
    }

    final void begin() {
        clearStream();
    }

    final void refresh() {
        resetIndex();
    }
}

package unnamed;

import java.io.IOException;

/** One step run over a document or one of its objects: reading a part, converting, writing. */
public abstract class DocumentTask {

    public abstract void processDocument(Object target) throws IOException;
}

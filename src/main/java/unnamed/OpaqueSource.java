/*
 * Passes the stream object unchanged to StreamFilter and adds no behaviour of its own.
 */
package unnamed;

/**
 * A JBIG2Decode image: the viewer does not decode this filter, so the image is left out.
 */
final class OpaqueSource extends StreamFilter {
    OpaqueSource(PdfObject input) {
        super(input);
    }
}

/*
 * Reads and writes a 16-byte header of four ints followed by 8-byte cluster entries. The file's
 * cluster count is one more than the number of entries stored. fillFields therefore reads count
 * minus one entries, and serializeBody writes the entry count plus one. numIdClusters is only
 * written back when there are no entries. addCluster grows the array by one, optionally keeping it
 * sorted by drawing id.
 */
package org.apache.poi.ddf;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Comparator;

import unnamed.ShapeIdCluster;

/**
 * The drawing group (0xF006): the largest shape id, the shape and drawing counts and the clusters
 * of 1024 shape ids handed out to the drawings.
 */
public class EscherDggRecord extends EscherRecord {

    private int shapeIdMax;
    private int numIdClusters;
    private int numShapesSaved;
    private int drawingsSaved;
    private ShapeIdCluster[] clusters = new ShapeIdCluster[0];

    public final int getShapeIdMax() {
        return shapeIdMax;
    }

    public final void setShapeIdMax(int shapeIdMax) {
        this.shapeIdMax = shapeIdMax;
    }

    public final int getNumShapesSaved() {
        return numShapesSaved;
    }

    public final void setNumShapesSaved(int numShapesSaved) {
        this.numShapesSaved = numShapesSaved;
    }

    public final void setDrawingsSaved(int drawingsSaved) {
        this.drawingsSaved = drawingsSaved;
    }

    /** The cluster count as the file gives it; written as the cluster count plus one. */
    public final void setNumIdClusters(int numIdClusters) {
        this.numIdClusters = numIdClusters;
    }

    public final ShapeIdCluster[] getClusters() {
        return clusters;
    }

    public final void setClusters(ShapeIdCluster[] clusters) {
        this.clusters = clusters;
    }

    /** Adds a cluster for the drawing, the clusters kept in drawing order if {@code sort}. */
    public final void addCluster(int drawingId, int numShapesUsed, boolean sort) {
        // A new array each time, so an array handed out earlier by getClusters is left as it was.
        ShapeIdCluster[] more = Arrays.copyOf(clusters, clusters.length + 1);
        more[clusters.length] = new ShapeIdCluster(drawingId, numShapesUsed);
        if (sort) {
            Arrays.sort(more, new Comparator<ShapeIdCluster>() {
                @Override
                public int compare(ShapeIdCluster a, ShapeIdCluster b) {
                    return a.drawingId - b.drawingId;
                }
            });
        }
        clusters = more;
    }

    @Override
    protected int bodySize() {
        // Example: 3 clusters give 16 + 24 = 40 bytes.
        return 16 + 8 * clusters.length;
    }

    @Override
    protected void serializeBody(ByteBuffer out) {
        out.putInt(shapeIdMax);
        // With no entries, the count read from the file is written back unchanged; otherwise
        // entries plus one is written, so 3 entries write 4.
        out.putInt(clusters.length > 0 ? clusters.length + 1 : numIdClusters);
        out.putInt(numShapesSaved);
        out.putInt(drawingsSaved);
        for (ShapeIdCluster cluster : clusters) {
            out.putInt(cluster.drawingId);
            out.putInt(cluster.slotIndex);
        }
    }

    @Override
    protected void fillFields(byte[] data, int offset, int length) {
        ByteBuffer in = wrap(data, offset, length);
        // A body shorter than the four header ints leaves every field at its default.
        if (length < 16) {
            return;
        }
        shapeIdMax = in.getInt();
        numIdClusters = in.getInt();
        numShapesSaved = in.getInt();
        drawingsSaved = in.getInt();
        // The count read minus one, never below 0 and never more than the whole 8-byte entries
        // left. Example: a count of 5 with 20 bytes after the header gives min(4, 2) = 2 clusters.
        clusters = new ShapeIdCluster[Math.min(Math.max(numIdClusters - 1, 0), in.remaining() / 8)];
        for (int i = 0; i < clusters.length; i++) {
            clusters[i] = new ShapeIdCluster(in.getInt(), in.getInt());
        }
    }
}

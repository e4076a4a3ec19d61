/*
 * Parses a mesh shading from its dictionary and packed vertex stream into shared vertices and
 * index triangles. parse validates the bit widths and /Decode array and reads optional functions,
 * then decodes each vertex's coordinates and colour components through a BitReader. Type 4 data
 * forms triangles as vertices arrive, steered by each vertex's edge flag, while any other type is
 * read as a lattice and split into two triangles per cell after reading. Callers then count
 * triangles and ask for each corner's x, y and colour, the colour passing through the functions
 * when there are any.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Vector;

final class TriangleMeshShading extends Shading2
{
    /**
     * Decoded Vertex objects in stream order; triangles refer to them by index.
     */
    private Vector vertices;
    /**
     * Three parallel index lists, one per corner: corner c of triangle t is
     * vertices.get(triangles[c].get(t)). parse always adds to all three together, so they have
     * equal length.
     */
    private Vector triangles[];
    /**
     * First functionCount slots used; 0 means vertex colours are returned directly.
     */
    private ClipPath functions[];
    private int functionCount;

    TriangleMeshShading()
    {
    }

    private TriangleMeshShading(int type, Vector vertices, Vector[] triangles, ClipPath[] functions, int functionCount)
    {
        super(type);
        this.vertices      = vertices;
        this.triangles     = triangles;
        this.functions     = functions;
        this.functionCount = functionCount;
    }

    /**
     * Returns null, with a report for bad dictionary values, if a required entry is missing or out
     * of range or a function cannot be built; the reader's input is released once the vertex data
     * is read.
     */
    static TriangleMeshShading parse(int type, PDFDict dict, PdfObject input)
    {
        Object o, decodeObj;
        PdfArray2 array;
        int bitsPerCoordinate, bitsPerComponent, bitsPerFlag, verticesPerRow;
        float xMin, xMax, xScale, yMin, yMax, yScale;
        float numMin[], numMax[], numScale[];
        int edgeFlag;
        int pendingVertices;
        Long l1, l2, cl;
        int c[];
        BitReader b;
        Vector vertices, triangles[];

        ClipPath[] functions = new ClipPath[32];
        int        functionCount;
        int        k1 = 0;

        numMin   = new float[32];
        numMax   = new float[32];
        numScale = new float[32];
        triangles    = new Vector[3];
        vertices     = null;
        c            = null;
        verticesPerRow = 0;
        bitsPerFlag    = 0;

        o = dict.get("/BitsPerCoordinate");
        if (o instanceof Integer && ((Integer) o).intValue() >= 1 && ((Integer) o).intValue() <= 32)
            bitsPerCoordinate = ((Integer) o).intValue();
        else {
            AppConfig.report(-1,
                "Missing or invalid BitsPerCoordinate in shading dictionary");
            return null;
        }

        o = dict.get("/BitsPerComponent");
        if (o instanceof Integer && ((Integer) o).intValue() >= 1 && ((Integer) o).intValue() <= 32)
            bitsPerComponent = ((Integer) o).intValue();
        else {
            AppConfig.report(-1,
                "Missing or invalid BitsPerComponent in shading dictionary");
            return null;
        }
        // Type 4 needs a flag width per vertex; every other type needs a row length of at least 2
        // for the lattice built after reading.
        if (type == 4) {
            o = dict.get("/BitsPerFlag");
            if (o instanceof Integer && ((Integer) o).intValue() >= 1 && ((Integer) o).intValue() <= 32)
                bitsPerFlag = ((Integer) o).intValue();
            else {
                AppConfig.report(-1,
                    "Missing or invalid BitsPerFlag in shading dictionary");
                return null;
            }
        } else {
            o = dict.get("/VerticesPerRow");
            if (o instanceof Integer && ((Integer) o).intValue() >= 2)
                verticesPerRow = ((Integer) o).intValue();
            else {
                AppConfig.report(-1,
                    "Missing or invalid VerticesPerRow in shading dictionary");
                return null;
            }
        }
        decodeObj = dict.get("/Decode");
        // Six numbers is the minimum: the x range, the y range and at least one colour component
        // range.
        if (!(decodeObj instanceof PdfArray2) || ((PdfArray2) decodeObj).items.size() < 6) {
            AppConfig.report(-1,
                "Missing or invalid Decode array in shading dictionary");
            return null;
        }
        array = (PdfArray2) decodeObj;
        xMin = ((Number) array.get(0)).floatValue();
        xMax = ((Number) array.get(1)).floatValue();
        // Maps a raw coordinate 0..2^bits-1 linearly onto [min, max]; 8 bits with range 0..255
        // gives scale 1, so raw 10 becomes 10.
        xScale = (float) ((xMax - xMin) / (Math.pow(2D, bitsPerCoordinate) - 1.0D));
        yMin = ((Number) array.get(2)).floatValue();
        yMax = ((Number) array.get(3)).floatValue();
        yScale = (float) ((yMax - yMin) / (Math.pow(2D, bitsPerCoordinate) - 1.0D));
        // Each further min/max pair is one colour component, so k1 ends as the component count,
        // capped at 32; a 10-entry /Decode gives k1 = 3, and an unpaired trailing entry is
        // ignored.
        for (k1 = 0; (2*k1 + 5 < array.items.size()) && (k1 < 32); k1++) {
            numMin[k1] = ((Number) array.get(2*k1 + 4)).floatValue();
            numMax[k1] = ((Number) array.get(2*k1 + 5)).floatValue();
            // Value per raw step, e.g. range 0..1 with 8 bits gives 1/255.
            numScale[k1] = (numMax[k1] - numMin[k1]) / ((1 << bitsPerComponent) - 1);
        }

        // /Function is optional here; without it functionCount is 0 and colours come straight from
        // the decoded components.
        o = dict.get("/Function");
        if (o != null) {
            if (o instanceof PdfArray2) {
                array = (PdfArray2) o;
                functionCount = array.items.size();
                if (functionCount > 32) {
                    AppConfig.report(-1,
                        "Invalid Function array in shading dictionary");
                    return null;
                }
                for (int k = 0; k < functionCount; k++) {
                    if ((functions[k] = ClipPath.create(array.get(k))) == null)
                        return null;
                }

            } else {
                functionCount = 1;
                if ((functions[0] = ClipPath.create(o)) == null)
                    return null;
            }
        } else
        {
            functionCount = 0;
        }
        vertices = new Vector();
        triangles[0] = new Vector();
        triangles[1] = new Vector();
        triangles[2] = new Vector();

        // Vertices are read until the stream runs out; any read returning null ends the loop, so
        // an incomplete trailing vertex is dropped.
        b = new BitReader(input);
        pendingVertices = 0;
        edgeFlag = 0;
        for (;;) {
            // In type 4 data the edge flag comes before each vertex's coordinates.
            if (type == 4) {
                cl = b.read(bitsPerFlag);
                if (cl == null)
                    break;
                edgeFlag = (int) cl.longValue();
            }
            l1 = b.read(bitsPerCoordinate);
            if (l1 == null)
                break;
            l2 = b.read(bitsPerCoordinate);
            if (l2 == null)
                break;
            // Allocated once with k1 slots and reused for every vertex.
            if (c == null)
                c = new int[k1];
            int k = 0;
            do {
                if (k >= k1)
                    break;
                cl = b.read(bitsPerComponent);
                if (cl == null)
                    break;
                c[k] = (int) cl.longValue();
                k++;
            } while (true);
            // Fewer than k1 components means the data ended mid-vertex.
            if (k < k1)
                break;
            Vertex vertex = new Vertex();
            // Components are stored in 16.16 fixed point: range 0..1, 8 bits and raw 255 give 1.0
            // * 65536 = 65536.
            vertex.x = l1.floatValue() * xScale + xMin;
            vertex.y = l2.floatValue() * yScale + yMin;
            vertex.color = new ColorValue3();
            for (int l = 0; l < k1; l++)
                vertex.color.values[l] = (int) ((numMin[l] + numScale[l] * (double) c[l]) * 65536D);

            vertices.add(vertex);
            b.align();
            // pendingVertices counts the current strip's vertices; once it passes 2 the first
            // triangle exists, and each later vertex with a positive flag adds a triangle sharing
            // an edge with the previous one.
            if (type == 4) {
                // the first two vertices of a strip only open a triangle
                if (pendingVertices == 0 || pendingVertices == 1) {
                    pendingVertices++;
                    continue;
                }
                // flag 0 starts a new triangle with this vertex
                if (pendingVertices != 2 && edgeFlag <= 0) {
                    pendingVertices = 1;
                    continue;
                }
                // The first triangle of a strip uses the three newest vertices, e.g. indices 4, 5,
                // 6 after seven vertices.
                if (pendingVertices == 2) {
                    triangles[0].add(new Integer(vertices.size() - 3));
                    triangles[1].add(new Integer(vertices.size() - 2));
                    triangles[2].add(new Integer(vertices.size() - 1));
                    pendingVertices++;
                    continue;
                }
                // Flag 1 reuses the previous triangle's second and third corners, and any higher
                // flag its first and third, each closed by the new vertex; triangles[2].size() - 1
                // is the previous triangle because the new one is not added yet.
                if (edgeFlag == 1) {
                    triangles[0].add(triangles[1].get(triangles[2].size() - 1));
                    triangles[1].add(triangles[2].get(triangles[2].size() - 1));
                    triangles[2].add(new Integer(vertices.size() - 1));
                } else {
                    triangles[0].add(triangles[0].get(triangles[2].size() - 1));
                    triangles[1].add(triangles[2].get(triangles[2].size() - 1));
                    triangles[2].add(new Integer(vertices.size() - 1));
                }
            }
        }

        b.input.release();
        // Built only after all vertices are read; vertices past the last full row are ignored.
        if (type == 5) {
            int rows = vertices.size() / verticesPerRow;
            for (int row = 0; row < rows - 1; row++) {
                for (int col = 0; col < verticesPerRow - 1; col++) {
                    // The cell at index i gives triangles (i, i+1, i+n) and (i+1, i+n, i+n+1) for
                    // row length n; with n = 3 the first cell gives (0, 1, 3) and (1, 3, 4).
                    int index = row * verticesPerRow + col;
                    triangles[0].add(new Integer(index));
                    triangles[1].add(new Integer(index + 1));
                    triangles[2].add(new Integer(index + verticesPerRow));
                    triangles[0].add(new Integer(index + 1));
                    triangles[1].add(new Integer(index + verticesPerRow));
                    triangles[2].add(new Integer(index + verticesPerRow + 1));
                }
            }
        }

        final TriangleMeshShading sh = new TriangleMeshShading(type, vertices, triangles, functions, functionCount);

        // Kept only if the superclass also accepts the shared dictionary entries.
        return sh.parseCommon(dict) ? sh : null;
    }

    /**
     * i is the triangle number and j the corner, 0 to 2.
     */
    final float getVertexX(int i, int j)
    {
        int k = ((Integer) triangles[j].get(i)).intValue();
        return ((Vertex) vertices.get(k)).x;
    }

    /**
     * Every corner list has this same length.
     */
    final int getTriangleCount()
    {
        return triangles[0].size();
    }

    /**
     * With no functions the stored colour object itself is returned, so changes by callers alter
     * the mesh. Otherwise the first component, taken out of fixed point (32768 gives 0.5), is the
     * only input; one function fills all 32 components, several each fill one from their first
     * output.
     */
    final ColorValue3 getVertexColor(int i, int j)
    {
        double[]    input    = new double[1];
        double[]    output   = new double[32];

        int k = ((Integer) triangles[j].get(i)).intValue();
        ColorValue3 newShade = ((Vertex) vertices.get(k)).color;
        if (functionCount == 0)
            return newShade;
        if (functionCount == 1) {
            input[0] = (double) newShade.values[0] / 65536D;
            functions[0].evaluate(input, output);
            newShade = new ColorValue3();
            for (int i1 = 0; i1 < 32; i1++)
                newShade.values[i1] = (int) (output[i1] * 65536D);

        } else {
            input[0] = (double) newShade.values[0] / 65536D;
            newShade = new ColorValue3();
            for (int j1 = 0; j1 < functionCount; j1++) {
                functions[j1].evaluate(input, output);
                newShade.values[j1] = (int) (output[0] * 65536D);
            }
        }
        return newShade;
    }

    final float getVertexY(int i, int j)
    {
        int k = ((Integer) triangles[j].get(i)).intValue();
        return ((Vertex) vertices.get(k)).y;
    }

    /**
     * Copies superclass state, then gives the copy its own vertex and index lists and cloned
     * functions; the Vertex objects themselves are shared with this shading.
     */
    @Override
    public final Object clone()
    {
        TriangleMeshShading shading = new TriangleMeshShading();
        super.copyTo(shading);
        
        Vector vertices2 = new Vector(vertices.capacity());
        int vMax = vertices.size();
        for (int i = 0; i < vMax; i++)
            vertices2.add(vertices.get(i));
        shading.vertices = vertices2;
        
        // Index lists are rebuilt with the same values, keeping the three lists parallel.
        shading.triangles = new Vector[triangles.length];
        for (int i = 0; i < triangles.length; i++) {
            Vector list = triangles[i];
            Vector list2 = new Vector(list.capacity());
            int max = list.size();
            for (int j = 0; j < max; j++) {
                Integer num = (Integer)list.elementAt(j);
                list2.add(new Integer(num.intValue()));
            }
            shading.triangles[i] = list2;
        }
        
        shading.functions = new ClipPath[functions.length];
        for (int i = functions.length - 1; i >= 0; i--)
            if (functions[i] != null)
                shading.functions[i] = (ClipPath)functions[i].clone();
        
        shading.functionCount = functionCount;
        return shading;
    }
}

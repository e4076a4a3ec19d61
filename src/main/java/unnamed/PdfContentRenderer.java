/*
 * Interprets PDF content streams operator by operator, keeping a GraphicsState and forwarding
 * painting, text, image and state-change calls to an OutputDevice. renderContentStream and
 * drawForm feed an ObjectParser into run, which gathers operands until an operator arrives and
 * then calls execute. q/Q and forms push and pop the graphics state and the device frame together.
 * While a form runs, its resources replace the current ones, and the caller's are kept in
 * resourceStack, which setFont also searches. clipRule carries a pending W or W* until the next
 * painting operator applies it.
 */
package unnamed;

import com.qo.android.am.pdflib.pdf.PDFDict;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs content streams (of a page, a form, an annotation appearance or a Type 3 glyph): keeps
 * the graphics state through their operators and hands paths, text and images to the output
 * device.
 */
final class PdfContentRenderer {
    private final Encryptor xref;
    private final OutputDevice out;
    private GraphicsState state;
    private PDFDict resources;
    /**
     * Resource dictionaries of enclosing streams, outermost first. drawForm pushes one before
     * running a form and pops it after.
     */
    private final Vector resourceStack = new Vector();
    /**
     * One FontLoader per resource dictionary, keyed by the dictionary itself, so each font set is
     * loaded once.
     */
    private final Hashtable fontLoaders = new Hashtable();
    /**
     * 0 for none, 1 after W, 2 after W*; every painting operator resets it.
     */
    private int clipRule;
    /**
     * Form nesting depth. Past 20, further forms are skipped, which also stops a form that draws
     * itself.
     */
    private int formDepth;
    /**
     * Reused for every glyph; decodeChar fills it and showText reads it right after.
     */
    private final GlyphRun run = new GlyphRun();

    /** For a page: the crop box in hundredths of a point, drawn at dpi and turned by rotation. */
    PdfContentRenderer(Encryptor xref, OutputDevice out, PDFDict resources, PageBox box, int dpi, int rotation) {
        this.xref = xref;
        this.out = out;
        this.resources = resources;
        this.state = new GraphicsState(dpi, dpi, box, rotation, true);
    }

    /** For a Type 3 glyph: glyph space units over the glyph box (left, top as bottom edge, ...). */
    PdfContentRenderer(Encryptor xref, OutputDevice out, PDFDict resources, Rect4 box) {
        this.xref = xref;
        this.out = out;
        this.resources = resources;
        // The glyph box is scaled by 100 into the hundredths-of-a-point units PageBox uses, at 72
        // dpi with no rotation.
        this.state = new GraphicsState(72, 72, new PageBox(box.left * 100, box.top * 100, box.right * 100, box.bottom * 100), 0, false);
        // Glyph procedures draw in glyph space itself: y up, origin at the glyph origin. The text
        // run maps glyph space to the device when it draws.
        float[] m = state.getMatrix();
        m[0] = 1;
        m[1] = 0;
        m[2] = 0;
        m[3] = 1;
        m[4] = 0;
        m[5] = 0;
    }

    final GraphicsState getGraphicsState() {
        return state;
    }

    /** Runs the content: a stream, a reference to one, or an array of them. */
    final void renderContentStream(Object contents, boolean saveState) {
        Vector streams = new Vector();
        // A single reference is resolved here. Array elements are resolved by PdfArray2.get, and
        // anything that is not a stream is dropped.
        if (contents instanceof ObjectRef && xref != null) {
            contents = xref.resolve((ObjectRef) contents);
        }
        if (contents instanceof PdfArray2) {
            PdfArray2 a = (PdfArray2) contents;
            for (int i = 0; i < a.items.size(); i++) {
                if (a.get(i) instanceof PdfObject) {
                    streams.addElement(a.get(i));
                }
            }
        } else if (contents instanceof PdfObject) {
            streams.addElement(contents);
        }
        // With no streams nothing has been saved, so there is nothing to undo.
        if (streams.isEmpty()) {
            return;
        }
        GraphicsState before = state;
        if (saveState) {
            saveState();
        }
        // All streams go to one lexer and are parsed as a single run.
        run(new ObjectParser(xref, new PdfLexer2(streams), false));
        // Pops the save made above and any q the content left open. The comparison with before and
        // hasParent keeps it from popping past the caller's state.
        while (saveState && state != before && state.hasParent()) {
            restoreState();
        }
    }

    private void run(ObjectParser parser) {
        Vector args = new Vector();
        int count = 0;
        // Operands pile up in args until a String not starting with '/' arrives. That string is
        // taken as the operator, executed, and args is cleared.
        while (parser.token.type != 12) {
            Object o = parser.parseObject();
            if (o instanceof String && !((String) o).startsWith("/")) {
                try {
                    execute((String) o, args, parser);
                } catch (RuntimeException e) {
                    AppConfig.report(-1, "Error in operator '" + o + "': " + e);
                }
                args.removeAllElements();
                // Every 256 operators the device is asked whether to stop: (++count & 255) == 0
                // holds at 256, 512 and so on. After an early return, the callers' restore loops
                // unwind the state.
                if ((++count & 255) == 0 && (out.isCancelled() || !out.isVisible())) {
                    return;
                }
            } else if (args.size() < 64) {
                args.addElement(o);
            }
        }
    }

    private static float num(Vector args, int i) {
        Object o = i < args.size() ? args.elementAt(i) : null;
        // Missing or non-numeric operands read as 0, so an operator with too few operands works on
        // zeros instead of throwing.
        return o instanceof Number ? ((Number) o).floatValue() : 0;
    }

    private void saveState() {
        state = state.derive();
        // The graphics state and the device frame are pushed together, and restoreState pops both,
        // so they stay paired.
        out.pushFrame();
    }

    private void restoreState() {
        // A Q without a matching q is ignored. After popping, the device re-reads the flags
        // derived from the restored state.
        if (state.hasParent()) {
            state = state.resolveParent();
            out.popFrame();
            out.updateClipFlag(state);
            out.updateShadowFlag(state);
            out.updateAntialiasFlag(state);
            out.updateCompositeFlag(state);
        }
    }

    private void execute(String op, Vector args, ObjectParser parser) {
        switch (op) {
            case "q": saveState(); break;
            case "Q": restoreState(); break;
            case "cm":
                // cm with fewer than six operands is ignored rather than concatenating zeros.
                if (args.size() >= 6) {
                    state.concatenate(num(args, 0), num(args, 1), num(args, 2), num(args, 3), num(args, 4), num(args, 5));
                    out.updateClipFlag(state);
                }
                break;
            // Widths are stored times 100, like dash lengths; w 1.5 stores 150.
            case "w": state.setLineWidth(num(args, 0) * 100); break;
            case "J": state.setLineCap((int) num(args, 0)); break;
            case "j": state.setLineJoin((int) num(args, 0)); break;
            case "M": state.setMiterLimit(num(args, 0)); break;
            case "d": setDash(args.size() > 0 ? args.elementAt(0) : null, num(args, 1)); break;
            case "gs": setExtGState(args.size() > 0 ? args.elementAt(0) : null); break;
            case "ri": case "i": break;
            // path construction
            case "m": state.moveTo(num(args, 0), num(args, 1)); break;
            case "l": state.lineTo(num(args, 0), num(args, 1)); break;
            case "c": state.curveTo(num(args, 0), num(args, 1), num(args, 2), num(args, 3), num(args, 4), num(args, 5)); break;
            case "v":
                // v uses the current point as the first control point; y repeats its end point as
                // the second control point.
                state.curveTo(state.getCurrentX(), state.getCurrentY(), num(args, 0), num(args, 1), num(args, 2), num(args, 3));
                break;
            case "y": state.curveTo(num(args, 0), num(args, 1), num(args, 2), num(args, 3), num(args, 2), num(args, 3)); break;
            case "h": state.finishPath(); break;
            case "re": {
                float x = num(args, 0);
                float y = num(args, 1);
                float w = num(args, 2);
                float h = num(args, 3);
                // re is built from a move, three lines and a close, so PathState sees the same
                // calls as for a hand-drawn rectangle.
                state.moveTo(x, y);
                state.lineTo(x + w, y);
                state.lineTo(x + w, y + h);
                state.lineTo(x, y + h);
                state.finishPath();
                break;
            }
            // painting
            case "S": paint(1); break;
            // s, b and b* close the path before painting.
            case "s": state.finishPath(); paint(1); break;
            case "f": case "F": paint(2); break;
            case "f*": paint(3); break;
            case "B": paint(4); break;
            case "B*": paint(5); break;
            case "b": state.finishPath(); paint(4); break;
            case "b*": state.finishPath(); paint(5); break;
            case "n": paint(0); break;
            // W and W* only record the rule; the clip is made in paint, after the painting
            // operator that follows.
            case "W": clipRule = 1; break;
            case "W*": clipRule = 2; break;
            // colour
            case "g": setColor(true, new SolidPaint(1), args); break;
            case "G": setColor(false, new SolidPaint(1), args); break;
            case "rg": setColor(true, new SolidPaint(3), args); break;
            case "RG": setColor(false, new SolidPaint(3), args); break;
            case "k": setColor(true, new SolidPaint(4), args); break;
            case "K": setColor(false, new SolidPaint(4), args); break;
            case "cs": case "CS": {
                // An unreadable colour space is reported and the operator does nothing else. A new
                // space resets the colour to that space's default through getDefault.
                Paint2 space = Paint2.create(args.size() > 0 ? args.elementAt(0) : null, resources);
                if (space == null) {
                    AppConfig.report(-1, "Bad color space");
                    break;
                }
                ColorValue3 c = new ColorValue3();
                space.getDefault(c);
                boolean fill = op.equals("cs");
                if (fill) {
                    state.setFillPaint(space);
                    state.setFillGradient(c);
                    out.updateShadowFlag(state);
                } else {
                    state.setStrokePaint(space);
                    state.setStrokeGradient(c);
                    out.updateAntialiasFlag(state);
                }
                break;
            }
            case "sc": case "scn": case "SC": case "SCN": {
                // Lowercase sc and scn set the fill, uppercase the stroke. Numbers fill the
                // components in order, and a name operand is wrapped in a Shadow for that side.
                boolean fill = op.charAt(0) == 's';
                ColorValue3 c = new ColorValue3();
                int n = 0;
                for (int i = 0; i < args.size(); i++) {
                    Object a = args.elementAt(i);
                    if (a instanceof Number) {
                        c.values[n++] = (int) (((Number) a).floatValue() * 65536);
                    } else if (a instanceof String) {
                        Shadow pattern = new Shadow(a);
                        if (fill) {
                            state.setFillShadow(pattern);
                        } else {
                            state.setStrokeShadow(pattern);
                        }
                    }
                }
                if (fill) {
                    state.setFillGradient(c);
                    out.updateShadowFlag(state);
                } else {
                    state.setStrokeGradient(c);
                    out.updateAntialiasFlag(state);
                }
                break;
            }
            // text
            case "BT":
                // BT resets the text matrix to identity and the text position to the origin.
                state.setTextMatrix(1, 0, 0, 1, 0, 0);
                state.setTextPosition(0, 0);
                out.updateMatrixFlag(state);
                break;
            case "ET": out.flush(); break;
            case "Tc": state.setCharSpacing(num(args, 0)); out.updateOpacityFlag(state); break;
            case "Tw": state.setWordSpacing(num(args, 0)); out.updateStrokeFlag(state); break;
            case "Tz": state.setHorizontalScale(num(args, 0)); out.updateScaleFlag(state); break;
            case "TL": state.setLeading(num(args, 0)); out.updateDashFlag(state); break;
            case "Tr": state.setTextRenderMode((int) num(args, 0)); out.updateSpacingFlag(state); break;
            case "Ts": state.setTextRise(num(args, 0)); break;
            case "Tf": setFont(args.size() > 0 ? args.elementAt(0) : null, num(args, 1)); break;
            // Td offsets from the start of the current line, read through getTextLineX/Y, not from
            // the current point.
            case "Td": state.setTextPosition(state.getTextLineX() + num(args, 0), state.getTextLineY() + num(args, 1)); break;
            case "TD":
                // TD also sets the leading to minus its y offset. TD 0 -14 gives leading 14, so a
                // later T* moves down another 14.
                state.setLeading(-num(args, 1));
                out.updateDashFlag(state);
                state.setTextPosition(state.getTextLineX() + num(args, 0), state.getTextLineY() + num(args, 1));
                break;
            case "Tm":
                state.setTextMatrix(num(args, 0), num(args, 1), num(args, 2), num(args, 3), num(args, 4), num(args, 5));
                state.setTextPosition(0, 0);
                out.updateMatrixFlag(state);
                break;
            case "T*": nextLine(); break;
            case "Tj": showText(args.size() > 0 ? args.elementAt(0) : null); break;
            case "'": nextLine(); showText(args.size() > 0 ? args.elementAt(0) : null); break;
            case "\"":
                // The " operator sets word and character spacing from its first two operands, then
                // acts like '.
                state.setWordSpacing(num(args, 0));
                state.setCharSpacing(num(args, 1));
                out.updateStrokeFlag(state);
                out.updateOpacityFlag(state);
                nextLine();
                showText(args.size() > 2 ? args.elementAt(2) : null);
                break;
            case "TJ": {
                Object a = args.size() > 0 ? args.elementAt(0) : null;
                if (a instanceof PdfArray2) {
                    PdfArray2 array = (PdfArray2) a;
                    for (int i = 0; i < array.items.size(); i++) {
                        Object e = array.get(i);
                        if (e instanceof PdfString2) {
                            showText(e);
                        } else if (e instanceof Number) {
                            // A number in TJ moves back by number/1000 of the font size, times the
                            // horizontal scale. With 250, size 10 and scale 1, that is -2.5.
                            float adjust = -((Number) e).floatValue() / 1000 * state.getPatternScale() * state.getHorizontalScale();
                            state.advanceTextPosition(adjust, 0);
                        }
                    }
                }
                break;
            }
            // objects
            case "Do": doXObject(args.size() > 0 ? args.elementAt(0) : null); break;
            case "BI": doInlineImage(parser); break;
            // d0 and d1 in glyph procedures need no action here.
            case "d0": case "d1": break;
            default:
                break;
        }
    }

    private void setDash(Object array, float phase) {
        // A missing or empty array means solid, and so does one whose entries are all 0 or less.
        if (!(array instanceof PdfArray2) || ((PdfArray2) array).items.size() == 0) {
            state.setDash(null, 0);
            return;
        }
        PdfArray2 a = (PdfArray2) array;
        float[] dash = new float[a.items.size()];
        boolean any = false;
        for (int i = 0; i < dash.length; i++) {
            dash[i] = a.get(i) instanceof Number ? ((Number) a.get(i)).floatValue() * 100 : 0;
            any |= dash[i] > 0;
        }
        // Lengths and phase are stored times 100: [3 2] with phase 1 becomes {300, 200} and 100.
        state.setDash(any ? dash : null, phase * 100);
    }

    private void setExtGState(Object name) {
        Object states = resources != null ? resources.get("/ExtGState") : null;
        Object gs = states instanceof PDFDict && name instanceof String ? ((PDFDict) states).get(name) : null;
        // Each entry of the named ExtGState is applied only when present with the right type. A
        // partial dictionary leaves the rest of the state as it was.
        if (!(gs instanceof PDFDict)) {
            return;
        }
        PDFDict d = (PDFDict) gs;
        if (d.get("/LW") instanceof Number) {
            state.setLineWidth(((Number) d.get("/LW")).floatValue() * 100);
        }
        if (d.get("/LC") instanceof Number) {
            state.setLineCap(((Number) d.get("/LC")).intValue());
        }
        if (d.get("/LJ") instanceof Number) {
            state.setLineJoin(((Number) d.get("/LJ")).intValue());
        }
        if (d.get("/ML") instanceof Number) {
            state.setMiterLimit(((Number) d.get("/ML")).floatValue());
        }
        // /D must be [array phase], and its array goes through setDash like the d operator.
        if (d.get("/D") instanceof PdfArray2 && ((PdfArray2) d.get("/D")).items.size() == 2) {
            PdfArray2 dash = (PdfArray2) d.get("/D");
            setDash(dash.get(0), dash.get(1) instanceof Number ? ((Number) dash.get(1)).floatValue() : 0);
        }
        if (d.get("/CA") instanceof Number) {
            state.setStrokeAlpha(((Number) d.get("/CA")).doubleValue());
        }
        if (d.get("/ca") instanceof Number) {
            state.setFillAlpha(((Number) d.get("/ca")).doubleValue());
        }
        if (d.get("/AIS") instanceof Boolean) {
            state.setAlphaIsShape(((Boolean) d.get("/AIS")).booleanValue());
        }
        if (d.get("/TK") instanceof Boolean) {
            state.setTextKnockout(((Boolean) d.get("/TK")).booleanValue());
        }
        if (d.get("/BM") != null) {
            Integer mode = GraphicsState.blendModeOf(d.get("/BM"));
            if (mode != null) {
                state.setRenderMode(mode.intValue());
            }
        }
        if (d.get("/SA") instanceof Boolean) {
            state.setAntiAlias(((Boolean) d.get("/SA")).booleanValue());
        }
        // /TR2 takes precedence over /TR. Four functions fill one slot each, /Default leaves all
        // four null, and any other single function fills slot 0.
        Object tr = d.get("/TR2") != null ? d.get("/TR2") : d.get("/TR");
        if (tr != null) {
            ClipPath[] transfer = new ClipPath[4];
            if (tr instanceof PdfArray2 && ((PdfArray2) tr).items.size() == 4) {
                for (int i = 0; i < 4; i++) {
                    transfer[i] = ClipPath.create(((PdfArray2) tr).get(i));
                }
            } else if (!"/Default".equals(tr)) {
                transfer[0] = ClipPath.create(tr);
            }
            state.setClipPaths(transfer);
        }
        // /Font is [reference size]. The object xref.lookup returns for that object number is used
        // when non-null; otherwise the font is loaded through a one-entry FontLoader dictionary.
        if (d.get("/Font") instanceof PdfArray2 && ((PdfArray2) d.get("/Font")).items.size() == 2) {
            PdfArray2 f = (PdfArray2) d.get("/Font");
            Object ref = f.getRaw(0);
            Object size = f.get(1);
            if (ref instanceof ObjectRef && f.get(0) instanceof PDFDict && size instanceof Number) {
                CountedResource font = (CountedResource) xref.lookup(((ObjectRef) ref).number);
                if (font == null) {
                    PDFDict one = new PDFDict(xref);
                    one.put("/ExtGStateFont", ref);
                    font = new FontLoader(xref, null, one, null, 0, 0).getFont("/ExtGStateFont");
                }
                if (font != null) {
                    state.setPattern(font, ((Number) size).floatValue());
                    out.updateCompositeFlag(state);
                }
            }
        }
    }

    private void setColor(boolean fill, Paint2 space, Vector args) {
        ColorValue3 c = new ColorValue3();
        // Reads exactly as many operands as the space has components; missing ones read as 0.
        for (int i = 0; i < space.getComponentCount(); i++) {
            c.values[i] = (int) (num(args, i) * 65536);
        }
        if (fill) {
            state.setFillPaint(space);
            state.setFillGradient(c);
            out.updateShadowFlag(state);
        } else {
            state.setStrokePaint(space);
            state.setStrokeGradient(c);
            out.updateAntialiasFlag(state);
        }
    }

    /** Paints the current path (0 none, 1 stroke, 2 fill, 3 even-odd fill, 4 and 5 both), then clips. */
    private void paint(int how) {
        // Without segments nothing is painted or clipped, but the pending clip rule and the path
        // are still cleared.
        if (state.hasSegments()) {
            switch (how) {
                case 1: out.drawText2(state); break;
                case 2: out.fillPathWinding(state, true); break;
                case 3: out.fillPathEvenOdd(state); break;
                case 4: out.fillStrokePathWinding(state); break;
                case 5: out.fillStrokePathEvenOdd(state); break;
                default: break;
            }
            // The clip is taken from the same path after it has been painted.
            if (clipRule != 0) {
                state.updateClipBounds();
                if (clipRule == 1) {
                    out.addClipPath(state);
                } else {
                    out.intersectClipPath(state);
                }
            }
        }
        clipRule = 0;
        // Every painting operator, n included, starts a fresh PathState.
        state.setCurrentPath(new PathState());
    }

    private FontLoader fontsOf(PDFDict res) {
        // Returns null when res has no /Font dictionary.
        if (res == null || !(res.get("/Font") instanceof PDFDict)) {
            return null;
        }
        FontLoader loader = (FontLoader) fontLoaders.get(res);
        if (loader == null) {
            Object ref = res.getRaw("/Font");
            loader = new FontLoader(xref, ref instanceof ObjectRef ? (ObjectRef) ref : null, (PDFDict) res.get("/Font"), null, 0, 0);
            fontLoaders.put(res, loader);
        }
        return loader;
    }

    private void setFont(Object name, float size) {
        CountedResource font = null;
        if (name instanceof String) {
            FontLoader loader = fontsOf(resources);
            // Searches the current resources first, then the saved ones from innermost to
            // outermost. i runs down to -1 so the last loader fetched is still tried.
            for (int i = resourceStack.size() - 1; font == null && i >= -1; i--) {
                if (loader != null) {
                    font = loader.getFont((String) name);
                }
                loader = i >= 0 ? fontsOf((PDFDict) resourceStack.elementAt(i)) : null;
            }
        }
        // An unknown name falls back to Helvetica so the text still shows, and the size given to
        // Tf is kept.
        if (font == null) {
            AppConfig.report(-1, "Unknown font tag '" + name + "'");
            font = defaultFont();
        }
        state.setPattern(font, size);
        out.updateCompositeFlag(state);
    }

    /** Helvetica, for text shown before any font or with one that cannot be read. */
    private CountedResource defaultFont() {
        // The dictionary is built anew on each call and handed to CountedResource.create with
        // ObjectRef(0, 0).
        PDFDict dict = new PDFDict(xref);
        dict.put("/Type", "/Font");
        dict.put("/Subtype", "/Type1");
        dict.put("/BaseFont", "/Helvetica");
        return CountedResource.create(xref, "/Helvetica", new ObjectRef(0, 0), dict);
    }

    private void nextLine() {
        // T* moves to the start of the next line: with leading 14, a line starting at (0, 700)
        // moves to (0, 686).
        state.setTextPosition(state.getTextLineX(), state.getTextLineY() - state.getLeading());
    }

    /** Shows the glyphs of a string, one by one, moving the text position. */
    private void showText(Object text) {
        if (!(text instanceof PdfString2)) {
            return;
        }
        CountedResource font = state.getPattern();
        // Text shown before any Tf uses Helvetica at the stored size, or at 12 when no size was
        // set.
        if (font == null) {
            font = defaultFont();
            state.setPattern(font, state.getPatternScale() == 0 ? 12 : state.getPatternScale());
        }
        String s = ((PdfString2) text).value;
        float size = state.getPatternScale();
        float hscale = state.getHorizontalScale();
        float rise = state.getTextRise();
        int len = s.length();
        int pos = 0;
        while (pos < len) {
            font.decodeChar(run, s, pos, len);
            // decodeChar fills run for the code at pos, and run.kind gives how many chars it used.
            // It is forced to at least 1 so the loop always advances.
            int taken = Math.max(1, run.kind);
            // Advance in text space is width/1000 times size, plus character spacing, plus word
            // spacing only for a one-char code 32, all times the horizontal scale. For example,
            // width 500, size 12 and Tc 1 give 7.
            float advance = run.width / 1000f * size + state.getCharSpacing();
            if (taken == 1 && run.code == 32) {
                advance += state.getWordSpacing();
            }
            advance *= hscale;
            // Rise and advance are mapped through transformVector; the glyph origin is the current
            // point plus the mapped rise.
            Vector2 r = state.transformVector(0, rise);
            float x = state.getCurrentX() + r.x;
            float y = state.getCurrentY() + r.y;
            Vector2 d = state.transformVector(advance, 0);
            // Uses the first buffered char when glyphId is positive, otherwise the code itself.
            char unicode = run.glyphId > 0 ? (char) run.buffer[0] : (char) run.code;
            // Fonts with status 3 are drawn with a full rendering matrix; all others go through
            // drawGlyphRun.
            if (font.status == 3) {
                out.drawGlyph(state, x, y, d.x, d.y, (char) run.code, unicode, renderingMatrix(font, size, hscale, rise));
            } else {
                out.drawGlyphRun(state, x, y, d.x, d.y, 0, 0, (char) run.code, unicode);
            }
            state.advanceTextPosition(advance, 0);
            pos += taken;
        }
        // endGlyphRun is called once per string, after all its glyphs.
        out.endGlyphRun(state);
    }

    /** Glyph space to device: font matrix, font size and scaling, text matrix, then the CTM. */
    private float[] renderingMatrix(CountedResource font, float size, float hscale, float rise) {
        float[] fm = font.fontMatrix;
        float[] tm = state.getTextMatrix();
        float[] ctm = state.getMatrix();
        // t applies size and horizontal scale, then rise in y, before the text matrix. Since
        // multiply(a, b) applies a first, the order is font matrix, t, text matrix, CTM.
        float[] t = {size * hscale, 0, 0, size, 0, rise};
        return multiply(multiply(multiply(fm, t), tm), ctm);
    }

    /**
     * Matrices are in a b c d e f order, and a point goes through a, then b. With a as scale 2 and
     * b as translate (5, 0), the point (1, 0) maps to (7, 0).
     */
    private static float[] multiply(float[] a, float[] b) {
        return new float[] {
            a[0] * b[0] + a[1] * b[2], a[0] * b[1] + a[1] * b[3],
            a[2] * b[0] + a[3] * b[2], a[2] * b[1] + a[3] * b[3],
            a[4] * b[0] + a[5] * b[2] + b[4], a[4] * b[1] + a[5] * b[3] + b[5]};
    }

    private void doXObject(Object name) {
        Object xobjects = resources != null ? resources.get("/XObject") : null;
        if (!(xobjects instanceof PDFDict) || !(name instanceof String)) {
            return;
        }
        // The raw entry keeps the image's reference, which is passed to the device with the
        // stream.
        Object ref = ((PDFDict) xobjects).getRaw((String) name);
        Object obj = ((PDFDict) xobjects).get(name);
        if (!(obj instanceof PdfObject) || ((PdfObject) obj).getDict() == null) {
            AppConfig.report(-1, "XObject '" + name + "' is wrong type");
            return;
        }
        PdfObject stream = (PdfObject) obj;
        Object subtype = stream.getDict().get("/Subtype");
        // Subtypes other than /Image and /Form are ignored.
        if ("/Image".equals(subtype)) {
            drawImage(ref, stream, stream.getDict(), false);
        } else if ("/Form".equals(subtype)) {
            drawForm(stream, null);
        }
    }

    /** Draws a form XObject; with rect (an annotation's), its bounding box is fitted to rect. */
    final void drawForm(PdfObject stream, float[] rect) {
        if (formDepth > 20) {
            return;
        }
        PDFDict dict = stream.getDict();
        // A /Matrix without 6 numbers or a /BBox without 4 is ignored.
        double[] m = ClipPath.numbers(dict.get("/Matrix"));
        double[] bbox = ClipPath.numbers(dict.get("/BBox"));
        Object res = dict.get("/Resources");
        Object group = dict.get("/Group");
        // before is taken ahead of saveState, so the final loop pops both this save and any q the
        // form leaves open.
        GraphicsState before = state;
        saveState();
        formDepth++;
        // This applies only with an annotation rect and a 4-number box. A missing matrix becomes
        // identity, which fitToRect then changes in place.
        if (rect != null && bbox != null && bbox.length == 4) {
            if (m == null || m.length != 6) {
                m = new double[] {1, 0, 0, 1, 0, 0};
            }
            fitToRect(m, bbox, rect);
        }
        if (m != null && m.length == 6) {
            state.concatenate((float) m[0], (float) m[1], (float) m[2], (float) m[3], (float) m[4], (float) m[5]);
            out.updateClipFlag(state);
        }
        // The bounding box is added as a path and painted with n under clip rule 1, clipping the
        // form to its box in form space.
        if (bbox != null && bbox.length == 4) {
            state.moveTo((float) bbox[0], (float) bbox[1]);
            state.lineTo((float) bbox[2], (float) bbox[1]);
            state.lineTo((float) bbox[2], (float) bbox[3]);
            state.lineTo((float) bbox[0], (float) bbox[3]);
            state.finishPath();
            clipRule = 1;
            paint(0);
        }
        // Only /S /Transparency groups push a device group, and /I and /K count only when they are
        // exactly true.
        boolean isGroup = group instanceof PDFDict && "/Transparency".equals(((PDFDict) group).get("/S"));
        if (isGroup) {
            PDFDict g = (PDFDict) group;
            out.pushGroup(Boolean.TRUE.equals(g.get("/I")), Boolean.TRUE.equals(g.get("/K")), false);
        }
        // Saves the caller's resources, or an empty dictionary when there are none. A form without
        // /Resources keeps using the caller's.
        resourceStack.addElement(resources != null ? resources : new PDFDict(xref));
        if (res instanceof PDFDict) {
            resources = (PDFDict) res;
        }
        run(new ObjectParser(xref, new PdfLexer2(stream), false));
        // Resources are restored before the state is popped, so the caller resumes with its own
        // even when the form's stream stopped early.
        resources = (PDFDict) resourceStack.remove(resourceStack.size() - 1);
        // The group is closed while the form's state is still current, before the restore loop.
        if (isGroup) {
            out.beginLayer();
            out.endLayerFrame(state);
        }
        formDepth--;
        while (state != before && state.hasParent()) {
            restoreState();
        }
    }

    /** Makes m map the form's box onto the annotation rectangle (ISO 32000-1, 12.5.5). */
    private static void fitToRect(double[] m, double[] bbox, float[] rect) {
        double[] mm = m != null && m.length == 6 ? m : new double[] {1, 0, 0, 1, 0, 0};
        double minX = Double.MAX_VALUE;
        double minY = Double.MAX_VALUE;
        double maxX = -Double.MAX_VALUE;
        double maxY = -Double.MAX_VALUE;
        // The four box corners are mapped through the form matrix, and their bounding box is
        // taken.
        for (int i = 0; i < 4; i++) {
            double x = bbox[i < 2 ? 0 : 2];
            double y = bbox[i % 2 == 0 ? 1 : 3];
            double tx = mm[0] * x + mm[2] * y + mm[4];
            double ty = mm[1] * x + mm[3] * y + mm[5];
            minX = Math.min(minX, tx);
            minY = Math.min(minY, ty);
            maxX = Math.max(maxX, tx);
            maxY = Math.max(maxY, ty);
        }
        // Scales map that box onto the rect, and a box of zero width or height keeps scale 1. For
        // example, a box of 0..10 by 0..20 with identity and rect (100,200,150,300) gives sx 5, sy
        // 5 and offsets 100, 200.
        double sx = maxX > minX ? (rect[2] - rect[0]) / (maxX - minX) : 1;
        double sy = maxY > minY ? (rect[3] - rect[1]) / (maxY - minY) : 1;
        // the matrix that takes the transformed box to the rectangle, after the form's own
        double[] a = {sx, 0, 0, sy, rect[0] - minX * sx, rect[1] - minY * sy};
        // r is mm followed by a, in the same order as multiply.
        double[] r = {
            mm[0] * a[0] + mm[1] * a[2], mm[0] * a[1] + mm[1] * a[3],
            mm[2] * a[0] + mm[3] * a[2], mm[2] * a[1] + mm[3] * a[3],
            mm[4] * a[0] + mm[5] * a[2] + a[4], mm[4] * a[1] + mm[5] * a[3] + a[5]};
        // r is written back only when m is a 6-number array, which drawForm always ensures.
        if (m != null && m.length == 6) {
            System.arraycopy(r, 0, m, 0, 6);
        }
    }

    private void drawImage(Object ref, PdfObject stream, PDFDict dict, boolean inline) {
        // Full keys are tried first, then inline-image abbreviations, so one method serves both
        // XObjects and BI images.
        int width = intOf(dict, "/Width", "/W");
        int height = intOf(dict, "/Height", "/H");
        // A missing or non-positive size is reported and nothing is drawn.
        if (width <= 0 || height <= 0) {
            AppConfig.report(-1, "Bad image size");
            return;
        }
        boolean interpolate = Boolean.TRUE.equals(value(dict, "/Interpolate", "/I"));
        boolean mask = Boolean.TRUE.equals(value(dict, "/ImageMask", "/IM"));
        Object decode = value(dict, "/Decode", "/D");
        if (mask) {
            // The mask is inverted when its /Decode starts with 1.
            boolean inverted = decode instanceof PdfArray2 && ((PdfArray2) decode).items.size() > 0
                    && ((PdfArray2) decode).get(0) instanceof Number && ((Number) ((PdfArray2) decode).get(0)).intValue() == 1;
            out.drawImageMask(state, ref, stream, width, height, interpolate, inverted, true);
            return;
        }
        int bits = intOf(dict, "/BitsPerComponent", "/BPC");
        Object csObj = value(dict, "/ColorSpace", "/CS");
        Paint2 space = csObj != null ? Paint2.create(csObj, resources) : null;
        // A missing or unreadable colour space falls back to a three-component SolidPaint.
        if (space == null) {
            // JPX images may carry their own colour space
            space = new SolidPaint(3);
        }
        // Bits per component default to 8 when missing.
        if (bits <= 0) {
            bits = 8;
        }
        ImageParams params = new ImageParams(bits, decode instanceof PdfArray2 ? (PdfArray2) decode : null, space);
        // /SMask takes precedence over /Mask. A /Mask stream draws through drawImageWithMask,
        // while a /Mask array's numbers go to drawImage as ints.
        Object smask = dict.get("/SMask");
        Object maskObj = dict.get("/Mask");
        if (smask instanceof PdfObject && ((PdfObject) smask).getDict() != null) {
            PDFDict md = ((PdfObject) smask).getDict();
            int mw = intOf(md, "/Width", "/W");
            int mh = intOf(md, "/Height", "/H");
            int mbits = intOf(md, "/BitsPerComponent", "/BPC");
            // The soft mask is read as one component with its own bits per component, 8 by
            // default.
            ImageParams maskParams = new ImageParams(mbits > 0 ? mbits : 8, null, new SolidPaint(1));
            out.drawImagePair(out.callback, state, ref, stream, width, height, params, (PdfObject) smask, mw, mh, maskParams, true);
        } else if (maskObj instanceof PdfObject && ((PdfObject) maskObj).getDict() != null) {
            PDFDict md = ((PdfObject) maskObj).getDict();
            out.drawImageWithMask(state, ref, stream, width, height, params, (PdfObject) maskObj, intOf(md, "/Width", "/W"), intOf(md, "/Height", "/H"), interpolate, true);
        } else if (maskObj instanceof PdfArray2) {
            PdfArray2 a = (PdfArray2) maskObj;
            int[] colors = new int[a.items.size()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = a.get(i) instanceof Number ? ((Number) a.get(i)).intValue() : 0;
            }
            out.drawImage(state, ref, stream, width, height, params, colors, interpolate, true);
        } else {
            out.drawImage(state, ref, stream, width, height, params, null, interpolate, true);
        }
    }

    private static Object value(PDFDict dict, String key, String abbrev) {
        Object v = dict.get(key);
        // The full key wins when both are present.
        return v != null ? v : dict.get(abbrev);
    }

    private static int intOf(PDFDict dict, String key, String abbrev) {
        Object v = value(dict, key, abbrev);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    /** BI key value ... ID data EI: the data is read straight from the content stream. */
    private void doInlineImage(ObjectParser parser) {
        PDFDict dict = new PDFDict(xref);
        // Reads key, value pairs up to ID. A key that is not a String, or reaching token type 12,
        // drops the image without drawing.
        while (parser.token.type != 12) {
            Object key = parser.parseObject();
            if ("ID".equals(key)) {
                break;
            }
            if (!(key instanceof String) || parser.token.type == 12) {
                return;
            }
            Object v = parser.parseObject();
            if ("ID".equals(v)) {
                break;
            }
            dict.put(key, v);
        }
        // The image bytes come straight from the raw source after ID, bypassing the parser.
        PdfObject source = parser.lexer.getSource();
        if (source == null) {
            return;
        }
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        int c;
        int state3 = 0;
        // the data ends at white space, "EI" and white space (or the end)
        while ((c = source.read()) >= 0) {
            data.write(c);
            if (state3 == 0 && PdfLexer2.isWhitespace(c)) {
                state3 = 1;
            } else if (state3 == 1 && c == 'E') {
                state3 = 2;
            } else if (state3 == 2 && c == 'I') {
                int next = source.peek();
                if (next < 0 || PdfLexer2.isWhitespace(next)) {
                    break;
                }
                state3 = 0;
            } else {
                // A mismatch restarts the match, but whitespace counts as the start of a new one.
                state3 = PdfLexer2.isWhitespace(c) ? 1 : 0;
            }
        }
        byte[] bytes = data.toByteArray();
        // The last three bytes written, the whitespace, 'E' and 'I', are dropped, so 10 bytes read
        // give length 7. Fewer than three bytes give 0.
        int length = Math.max(0, bytes.length - 3);
        PdfObject stream = new ByteInput(bytes, 0, length, dict).withDict(dict);
        // Inline images have no reference, so null is passed where XObjects pass theirs.
        drawImage(null, stream, dict, true);
    }
}

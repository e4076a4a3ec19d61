/*
 * Compiles the text of a calculator function's stream into a nested program and runs it on a fixed
 * stack of doubles. parse reads the whole stream and splits it into tokens, and block turns each
 * brace pair into a list of numbers, operator names and conditional entries; parse must succeed
 * before evaluate is called. evaluate pushes the inputs, runs the program and reads the outputs
 * from the top of the stack, each passed through clip with its range pair. Stack misuse never
 * throws out of evaluate: it ends the run where it stands.
 */
package unnamed;

import java.util.Vector;

/**
 * A PostScript calculator function (type 4): a program of arithmetic, comparison and stack
 * operators with {if} and {ifelse} blocks, run on a stack of numbers.
 */
final class TintFunction extends ClipPath {
    /** The program: Double operands, String operators, Object[] {then, else} blocks. */
    private Vector program;

    final boolean parse(PdfObject stream) {
        StringBuffer text = new StringBuffer();
        stream.reset();
        int c;
        while ((c = stream.read()) >= 0) {
            text.append((char) c);
        }
        stream.release();
        Vector tokens = tokens(text.toString());
        // A one-element array lets the recursive block calls share and advance the reading
        // position.
        int[] pos = {0};
        if (tokens.isEmpty() || !"{".equals(tokens.elementAt(0))) {
            return false;
        }
        pos[0] = 1;
        program = block(tokens, pos);
        // evaluate reads range for the number of outputs, so a function without one is rejected as
        // well.
        return program != null && range != null;
    }

    private static Vector block(Vector tokens, int[] pos) {
        Vector code = new Vector();
        while (pos[0] < tokens.size()) {
            // Each call reads up to its own closing brace, which it consumes; running out of
            // tokens first returns null, which fails the whole parse.
            String t = (String) tokens.elementAt(pos[0]++);
            if (t.equals("}")) {
                return code;
            }
            if (t.equals("{")) {
                Vector then = block(tokens, pos);
                Vector otherwise = null;
                // A second brace block right after the first is the else branch. The token after
                // the blocks is stored as the entry's third element, but only the presence of an
                // else block decides what runs.
                if (pos[0] < tokens.size() && "{".equals(tokens.elementAt(pos[0]))) {
                    pos[0]++;
                    otherwise = block(tokens, pos);
                }
                if (then == null || pos[0] >= tokens.size()) {
                    return null;
                }
                String op = (String) tokens.elementAt(pos[0]++);
                code.addElement(new Object[] {then, otherwise, op});
                continue;
            }
            try {
                code.addElement(Double.valueOf(t));
            } catch (NumberFormatException e) {
                // Anything that is not a number is kept as an operator name, and a name run does
                // not know does nothing.
                code.addElement(t.intern());
            }
        }
        return null;
    }

    @Override
    final void evaluate(double[] in, double[] out) {
        // Room for 100 values; a pushed constant beyond that is dropped, and any other overflow
        // ends the run.
        double[] stack = new double[100];
        int n = domain.length / 2;
        int sp = 0;
        for (int i = 0; i < n; i++) {
            // Inputs are pushed in order, so the last input ends on top.
            stack[sp++] = clip(in[i], domain[2 * i], domain[2 * i + 1]);
        }
        sp = run(program, stack, sp);
        int m = range.length / 2;
        for (int i = 0; i < m; i++) {
            int at = sp - m + i;
            // The outputs are the top m values, deepest first, and a stack holding fewer reads 0
            // for the missing bottom ones: m = 3 with two values gives 0, stack[0], stack[1].
            out[i] = clip(at >= 0 ? stack[at] : 0, range[2 * i], range[2 * i + 1]);
        }
    }

    private static int run(Vector code, double[] s, int sp) {
        for (int i = 0; i < code.size(); i++) {
            Object o = code.elementAt(i);
            if (o instanceof Double) {
                if (sp < s.length) {
                    s[sp++] = ((Double) o).doubleValue();
                }
                continue;
            }
            if (o instanceof Object[]) {
                Object[] b = (Object[]) o;
                // The condition is popped before the branch runs, and an empty stack counts as
                // false.
                boolean cond = sp > 0 && s[--sp] != 0;
                if (cond) {
                    sp = run((Vector) b[0], s, sp);
                } else if (b[1] != null) {
                    sp = run((Vector) b[1], s, sp);
                }
                continue;
            }
            String op = (String) o;
            double a;
            double b;
            try {
                switch (op) {
                    case "add": b = s[--sp]; s[sp - 1] += b; break;
                    case "sub": b = s[--sp]; s[sp - 1] -= b; break;
                    case "mul": b = s[--sp]; s[sp - 1] *= b; break;
                    // Division by zero gives 0 rather than infinity; idiv and mod also truncate
                    // both operands to whole numbers first.
                    case "div": b = s[--sp]; s[sp - 1] = b == 0 ? 0 : s[sp - 1] / b; break;
                    case "idiv": b = s[--sp]; s[sp - 1] = b == 0 ? 0 : (long) s[sp - 1] / (long) b; break;
                    case "mod": b = s[--sp]; s[sp - 1] = b == 0 ? 0 : (long) s[sp - 1] % (long) b; break;
                    case "neg": s[sp - 1] = -s[sp - 1]; break;
                    case "abs": s[sp - 1] = Math.abs(s[sp - 1]); break;
                    case "ceiling": s[sp - 1] = Math.ceil(s[sp - 1]); break;
                    case "floor": s[sp - 1] = Math.floor(s[sp - 1]); break;
                    case "round": s[sp - 1] = Math.floor(s[sp - 1] + 0.5); break;
                    case "truncate": s[sp - 1] = (long) s[sp - 1]; break;
                    case "sqrt": s[sp - 1] = Math.sqrt(s[sp - 1]); break;
                    case "sin": s[sp - 1] = Math.sin(Math.toRadians(s[sp - 1])); break;
                    case "cos": s[sp - 1] = Math.cos(Math.toRadians(s[sp - 1])); break;
                    // Takes numerator then denominator and answers in degrees from 0 to 360: "0 -1
                    // atan" gives 180 and "-1 0 atan" gives 270.
                    case "atan": b = s[--sp]; a = Math.toDegrees(Math.atan2(s[sp - 1], b)); s[sp - 1] = a < 0 ? a + 360 : a; break;
                    // Raises the second value to the power of the top one: "2 3 exp" gives 8.
                    case "exp": b = s[--sp]; s[sp - 1] = Math.pow(s[sp - 1], b); break;
                    case "ln": s[sp - 1] = Math.log(s[sp - 1]); break;
                    case "log": s[sp - 1] = Math.log10(s[sp - 1]); break;
                    case "cvi": s[sp - 1] = (long) s[sp - 1]; break;
                    case "cvr": break;
                    case "eq": b = s[--sp]; s[sp - 1] = s[sp - 1] == b ? 1 : 0; break;
                    case "ne": b = s[--sp]; s[sp - 1] = s[sp - 1] != b ? 1 : 0; break;
                    case "gt": b = s[--sp]; s[sp - 1] = s[sp - 1] > b ? 1 : 0; break;
                    case "ge": b = s[--sp]; s[sp - 1] = s[sp - 1] >= b ? 1 : 0; break;
                    case "lt": b = s[--sp]; s[sp - 1] = s[sp - 1] < b ? 1 : 0; break;
                    case "le": b = s[--sp]; s[sp - 1] = s[sp - 1] <= b ? 1 : 0; break;
                    case "and": b = s[--sp]; s[sp - 1] = (long) s[sp - 1] & (long) b; break;
                    case "or": b = s[--sp]; s[sp - 1] = (long) s[sp - 1] | (long) b; break;
                    case "xor": b = s[--sp]; s[sp - 1] = (long) s[sp - 1] ^ (long) b; break;
                    case "not": s[sp - 1] = s[sp - 1] == 0 ? 1 : s[sp - 1] == 1 ? 0 : ~(long) s[sp - 1]; break;
                    // A positive shift moves left and a negative one right: "1 3 bitshift" gives
                    // 8.
                    case "bitshift": b = s[--sp]; s[sp - 1] = b >= 0 ? (long) s[sp - 1] << (int) b : (long) s[sp - 1] >> (int) -b; break;
                    case "true": s[sp++] = 1; break;
                    case "false": s[sp++] = 0; break;
                    case "pop": sp--; break;
                    case "exch": a = s[sp - 1]; s[sp - 1] = s[sp - 2]; s[sp - 2] = a; break;
                    case "dup": s[sp] = s[sp - 1]; sp++; break;
                    case "copy": {
                        int k = (int) s[--sp];
                        for (int j = 0; j < k; j++) {
                            // Duplicates the top k values in order: "a b 2 copy" leaves a b a b.
                            s[sp + j] = s[sp - k + j];
                        }
                        sp += k;
                        break;
                    }
                    case "index": {
                        int k = (int) s[sp - 1];
                        // Counts from the value below k: "a b c 1 index" leaves a b c b.
                        s[sp - 1] = s[sp - 2 - k];
                        break;
                    }
                    case "roll": {
                        int j = (int) s[--sp];
                        int k = (int) s[--sp];
                        if (k > 0) {
                            // The shift is brought into 0..k-1, so -1 rolls as k-1; "a b c 3 1
                            // roll" gives c a b.
                            j = ((j % k) + k) % k;
                            double[] tmp = new double[k];
                            for (int t = 0; t < k; t++) {
                                tmp[(t + j) % k] = s[sp - k + t];
                            }
                            System.arraycopy(tmp, 0, s, sp - k, k);
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (ArrayIndexOutOfBoundsException e) {
                // Any access outside the stack, from too few operands or too many values, ends
                // this level of the program with sp clamped to the stack, and an enclosing block
                // carries on from there.
                return Math.max(0, Math.min(sp, s.length));
            }
        }
        return sp;
    }
}

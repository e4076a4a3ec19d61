/*
 * Reads content-stream text one operator at a time. Each parseOperands call pushes unsigned
 * numbers and slash-prefixed names onto a new OperandStack, skips whitespace, and stops at the
 * first other token, which becomes the operator. pos is kept between calls, so each call resumes
 * right after the previous operator.
 */
package unnamed;

final class PdfLexer {
    private int    pos;
    private byte[] data;

    PdfLexer(final String content) {
        data = content.getBytes();
    }

    /**
     * Reads from pos up to the next whitespace or the end of the data, leaving pos on that
     * whitespace.
     */
    private String readToken() {
        final int start = pos;
        int ch = data[pos] & 255;
        while (!Character.isWhitespace(ch)) {
            pos++;
            if (pos == data.length) break;
            ch = data[pos] & 255;
        }
        return new String(data, start, pos - start);
    }

    // Collects numbers and names until the next operator; returns null if no operator follows.
    final OperandStack parseOperands() {
        final OperandStack operandStack = new OperandStack();
        while (pos < data.length) {
            final byte first = data[pos];
            // Only a leading digit starts a number, so a token that begins with '-' or '.' falls
            // to the operator branch. Trace of "12.5": the digits 1 and 2 are read, '.' sets
            // isReal, and 5 is read, giving Float 12.5; "3" gives Integer 3. A second '.', as in
            // "1.2.3", makes Float.valueOf throw NumberFormatException.
            if (Character.isDigit(first)) {
                boolean isReal = false;
                final int start = pos;
                int ch = data[pos] & 255;
                while (Character.isDigit(ch)) {
                    pos++;
                    if (pos == data.length) break;
                    ch = data[pos] & 255;
                    if (ch == 46) {
                        isReal = true;
                        pos++;
                        if (pos == data.length) break;
                        ch = data[pos] & 255;
                    }
                }
                final String value = new String(data, start, pos - start);
                operandStack.push(isReal ? (Object) Float.valueOf(value)
                        : Integer.valueOf(value));
            } else if (Character.isWhitespace(first)) pos++;
            else if (first == 47) operandStack.push(readToken());
            else {
                operandStack.operator = readToken();
                break;
            }
        }
        // If the data ends before an operator is found, the operands collected so far are dropped
        // and null is returned.
        return operandStack.operator == null ? null : operandStack;
    }
}

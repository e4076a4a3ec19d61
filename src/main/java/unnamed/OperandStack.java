/*
 * Holds the operands read before one content operator together with that operator's name. pop
 * returns null on an empty stack instead of throwing.
 */
package unnamed;

import java.util.Stack;

final class OperandStack {
    String           operator;
    private Stack operands = new Stack();

    final Object pop() {
        return operands.empty() ? null : operands.pop();
    }

    final void push(final Object val) {
        operands.push(val);
    }
}

/*
 * numeric selects the field in use: value for numbers, operator for operators, with escaped
 * operators stored as 0xc00 plus their second byte.
 */
package unnamed;

/**
 * An entry on the Type1 charstring interpreter stack: a number or an operator.
 */
final class Type1Operand {
    int value;

    boolean numeric;

    int operator;

    private Type1Operand() {
    }

    Type1Operand(byte ignored) {
        this();
    }
}

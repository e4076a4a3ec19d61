package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

/**
 * Expression evaluation class
 */
public final class ExpressionEvaluator
{
    /**
     * Hashtable with operator priority
     */
    private static final Map operatorPriority = new LinkedHashMap();

    /**
     * Initialize hashtable for operator priority operator priority code will be compared by it's value 1 - max priority
     * (execute first) 6 - less priority (execute last)
     */
    static
    {
        // Lexemes are found by the earliest index, and ties go to the earlier key, so the
        // insertion order kept by LinkedHashMap matters. "cosh", "sinh" and "tanh" must stay ahead
        // of "cos", "sin" and "tan", or "cosh" would be cut as "cos" followed by a value "h".
        operatorPriority.put("u+", Integer.valueOf(2));
        operatorPriority.put("u-", Integer.valueOf(2));
        operatorPriority.put("cosh", Integer.valueOf(1));
        operatorPriority.put("cos", Integer.valueOf(1));
        operatorPriority.put("sinh", Integer.valueOf(1));
        operatorPriority.put("sin", Integer.valueOf(1));
        operatorPriority.put("abs", Integer.valueOf(1));
        operatorPriority.put("acos", Integer.valueOf(1));
        operatorPriority.put("asin", Integer.valueOf(1));
        operatorPriority.put("atan", Integer.valueOf(1));
        operatorPriority.put("ceil", Integer.valueOf(1));
        operatorPriority.put("deg", Integer.valueOf(1));
        operatorPriority.put("exp", Integer.valueOf(1));
        operatorPriority.put("ln", Integer.valueOf(1));
        operatorPriority.put("rad", Integer.valueOf(1));
        operatorPriority.put("rand", Integer.valueOf(1));
        operatorPriority.put("sqrt", Integer.valueOf(1));
        operatorPriority.put("tanh", Integer.valueOf(1));
        operatorPriority.put("tan", Integer.valueOf(1));
        operatorPriority.put("max", Integer.valueOf(1));
        operatorPriority.put("min", Integer.valueOf(1));
        operatorPriority.put("^", Integer.valueOf(3));
        operatorPriority.put(",", Integer.valueOf(6));
        operatorPriority.put("*", Integer.valueOf(4));
        operatorPriority.put("/", Integer.valueOf(4));
        operatorPriority.put("+", Integer.valueOf(5));
        operatorPriority.put("-", Integer.valueOf(5));
    }

    /**
     * Evaluate given arithmetical expression and return result
     *
     * @param source
     *            arithmetical expression
     * @return 'Double' value of input expression
     */
    public static Double evaluate(String source)
    {
        final Map items = operatorPriority;

        if (source == null || source.length() == 0)
        {
            throw new IllegalStateException("Expression isn't specified.");
        }

        if (items == null || items.isEmpty())
        {
            throw new IllegalStateException("Operations aren't specified.");
        }

        int pri;
        boolean rkand = false;
        int e_between;
        final List parsedSections = new ArrayList();
        final Stack operatorStack = new Stack();
        String lastRecognizedUnary = "start";

        // Spaces are removed so that values and operators sit next to each other. The space is
        // also reused later as the separator of the postfix string, so no token may contain one.
        source = source.replace(" ", "");

        // create a list of supported items and 2 brackets
        final List itemsWithBrackets = new LinkedList(items.keySet());
        itemsWithBrackets.add("(");
        itemsWithBrackets.add(")");

        // search in given text and cut it to lexemes
        boolean added = true;
        int right_border;
        String operator;
        int left_border = 0;

        while (added)
        {
            // if lexeme not added then there no reason to continue
            added = false;

            // assume that best one is at the end of text
            right_border = source.length();

            // assume that there no operator /brackets in text
            operator = "";

            // try to find best matched yet lexeme
            for (final Iterator iter = itemsWithBrackets.iterator(); iter.hasNext();)
            {
                // try to find next operator / bracket in text
                final String temp = (String) iter.next();
                // Each candidate is searched from the current cut position. The one found nearest
                // wins.
                e_between = source.indexOf(temp, left_border);

                // if operator/bracket was found and it's near than ones already
                // found
                if (e_between >= 0 && e_between < right_border)
                {
                    // let's assume it's best one
                    operator = temp;
                    // The comparison is strictly less, so when two items match at the same index,
                    // the one listed first keeps the match.
                    right_border = e_between;
                    added = true;
                }
            }

            // exit from cycle when not found any lexeme left
            if (added)
            {
                // if found no-empty lexeme then clear last_recognized lexeme
                // variable; Otherwise it will be assumed as no value before
                // it...
                // when cut If there more than one lexeme between is always no
                // value between.
                if (left_border != right_border)
                {
                    // Text between two lexemes is a value. Clearing the marker makes a following
                    // '+' or '-' binary, as in "2-3".
                    lastRecognizedUnary = "";
                    parsedSections.add(source.substring(left_border, right_border));
                }

                if (operator.equals("("))
                {
                    // if recognised lexeme is '(' then let's push it on stack
                    // for future processing
                    operatorStack.push(operator);
                }
                else if (operator.equals(")"))
                {
                    // if recognized lexeme is ')' then let's process all info
                    // which already in stack are
                    while (true)
                    {
                        // try to peek next operator
                        final String operand = (String) operatorStack.peek();
                        // A ')' with no '(' left on the stack makes peek throw EmptyStackException
                        // before the check below is reached.
                        rkand = operand.equals("(");

                        // Process when found beginning of the bracket
                        if (rkand)
                        {
                            // remove the opening bracket from the stack
                            operatorStack.pop();
                            break;
                        }
                        else
                        {
                            // push all operators between brackets on output
                            parsedSections.add(operatorStack.pop());
                        }

                        // If operators are end (but bracket was not found)
                        // broke it! That wrong expression...
                        if (operatorStack.empty())
                        {
                            throw new IllegalArgumentException("Unmatched brackets");
                        }
                    }
                }
                else
                {
                    // Check for unary or binary
                    String operator_;

                    // An operator is binary only when a value or ')' came just before it. After
                    // the start, '(' or another operator, it is treated as unary. For example,
                    // "-2*3" becomes "u-" applied to 2.
                    if ((!itemsWithBrackets.contains(lastRecognizedUnary) && !"start".equals(lastRecognizedUnary))
                            || ")".equals(lastRecognizedUnary))
                    {
                        operator_ = operator;
                    }
                    else
                    {
                        // Only '+' and '-' have unary forms. Functions such as "sin" keep their
                        // own name and priority.
                        operator_ = "-".equals(operator) ? "u-" : "+".equals(operator) ? "u+" : operator;
                    }

                    // all next operations have more or equals priority will be
                    // executed first if it's between brackets even if have less
                    // priority outside
                    while (true)
                    {
                        // If stack empty it's simple - just cancel
                        if (operatorStack.empty())
                        {
                            break;
                        }

                        // If next stack element bracket then all before
                        // including it (which have less priority) should not
                        // be
                        // executed!
                        final String operand = (String) operatorStack.peek();
                        rkand = operand.equals("(");
                        if (rkand)
                        {
                            break;
                        }

                        // unary operations always executed from right to left.
                        // That's mean that
                        // the last enetered have LESS priority than previous if
                        // they are equals.
                        pri = ((Integer) (items.get(operator_))).intValue()
                                - ((Integer) (items.get(operatorStack.peek()))).intValue();
                        // Stacked operators of equal or higher priority are output first, which
                        // makes equal priorities left-associative. For example, "2-3-4" gives
                        // (2-3)-4 = -5, and "2^3^2" gives (2^3)^2 = 64.
                        if (pri < 0)
                        {
                            // but if it's binary operator then the higher priority (and which was entered more early)
                            // will be executed first;
                            break;
                        }

                        // Otherwise - add output operator
                        parsedSections.add(operatorStack.pop());

                    }

                    // Add operator on stack
                    operatorStack.push(operator_);
                }
                // Move borders to next new pos ( ann also remember the last
                // entered operation with it's borders..)
                lastRecognizedUnary = operator;
                // Skip past the operator itself. The next search starts right after it.
                left_border = right_border + operator.length();
            }
        }

        // Now just move whole tail of input string to output as Value
        if (left_border != source.length())
        {
            // Whatever follows the last operator is the final value.
            parsedSections.add(source.substring(left_border));

        }

        // Now just empty whole stack of operators to output
        while (!operatorStack.empty())
        {
            // Operators still stacked, including any unmatched '(', are appended in pop order.
            parsedSections.add(operatorStack.pop());
        }

        // join output into a space separated postfix expression
        final StringBuffer postFixExpression = new StringBuffer();

        if (!parsedSections.isEmpty())
        {
            postFixExpression.append((String) parsedSections.remove(0));
        }

        while (!parsedSections.isEmpty())
        {
            postFixExpression.append(" ").append((String) parsedSections.remove(0));
        }

        source = postFixExpression.toString();

        final StringTokenizer tkn = new StringTokenizer(source, " ");
        final Stack stack = new Stack();

        while (tkn.hasMoreTokens())
        {
            final String current = tkn.nextToken();

            // Is it value? Then convert it to double (from string)
            if (!operatorPriority.keySet().contains(current))
            {
                // it's value; just push on stack
                stack.push(new Double(current));
                continue;
            }

            // It's operator - do operations with top values on stack
            final double first = ((Double) stack.pop()).doubleValue();

            // assume that second value is not required
            double second = 0.0;

            // Do we need 2 values? Let's check the sign
            rkand = "+".equals(current) || "-".equals(current) || "/".equals(current) || "*".equals(current)
                    || ",".equals(current) || "^".equals(current) || "max".equals(current)
                    || "min".equals(current);
            if (rkand)
            {
                // take second value, if exists; assume that it's 0 if required
                // more values than input
                second = stack.empty() ? 0.0 : ((Double) stack.pop()).doubleValue();
            }

            if (current.equals("u-"))
            { // negative of 1 value: u-2
                stack.push(new Double(-first));
            }
            else if (current.equals("u+"))
            { // positive of 1 value: u+2
                stack.push(new Double(first));
            }
            else if (current.equals("abs"))
            { // 1 value: abs(2)
                stack.push(new Double(Math.abs(first)));
            }
            else if (current.equals("acos"))
            { // 1 value: acos(2)
                stack.push(new Double(Math.acos(first)));
            }
            else if (current.equals("asin"))
            { // 1 value: asin(2)
                stack.push(new Double(Math.asin(first)));
            }
            else if (current.equals("atan"))
            { // 1 value: atan(2)
                stack.push(new Double(Math.atan(first)));
            }
            else if (current.equals("ceil"))
            { // 1 value: ceil(2)
                stack.push(new Double(Math.ceil(first)));
            }
            else if (current.equals("cos"))
            { // 1 value: cos(2)
                stack.push(new Double(Math.cos(first)));
            }
            else if (current.equals("cosh"))
            { // 1 value: cosh(2)
                stack.push(new Double(Math.cosh(first)));
            }
            else if (current.equals("deg"))
            { // 1 value: deg(2)
                stack.push(new Double(Math.toDegrees(first)));
            }
            else if (current.equals("exp"))
            { // 1 value: exp(2)
                stack.push(new Double(Math.exp(first)));
            }
            else if (current.equals("ln"))
            { // 1 value: ln(2)
                stack.push(new Double(Math.log(first)));
            }
            else if (current.equals("rad"))
            { // 1 value: rad(2)
                stack.push(new Double(Math.toRadians(first)));
            }
            else if (current.equals("rand"))
            { // 1 value: rand(2) from 0 to
                // selected
                stack.push(new Double(Math.random() * first));
            }
            else if (current.equals("sin"))
            { // 1 value: sin(2)
                stack.push(new Double(Math.sin(first)));
            }
            else if (current.equals("sinh"))
            { // 1 value: sinh(2)
                stack.push(new Double(Math.sinh(first)));
            }
            else if (current.equals("sqrt"))
            { // 1 value: sqrt(2)
                stack.push(new Double(Math.sqrt(first)));
            }
            else if (current.equals("tan"))
            { // 1 value: tan(2)
                stack.push(new Double(Math.tan(first)));
            }
            else if (current.equals("tanh"))
            { // 1 value: tanh(2)
                stack.push(new Double(Math.tanh(first)));
            }
            else if (current.equals("max"))
            { // 2 values: 1,5 max
                stack.push(new Double(Math.max(first, second)));
            }
            else if (current.equals("min"))
            { // 2 values: 1,5 min
                stack.push(new Double(Math.min(first, second)));
            }
            else if (current.equals("^"))
            { // 2 values: 1^2
                // second is the left operand, so "2^3" gives pow(2, 3) = 8.
                stack.push(new Double(Math.pow(second, first)));
            }
            else if (current.equals("*"))
            { // 2 values: 1*2
                stack.push(new Double(first * second));
            }
            else if (current.equals("/"))
            { // 2 values: 1/2
                // The left operand is the dividend, so "6/3" gives 3/... no: it gives 6/3 = 2.
                stack.push(new Double(second / first));
            }
            else if (current.equals("+"))
            { // 2 values: 1+2
                stack.push(new Double(first + second));
            }
            else if (current.equals("-"))
            { // 2 values: 1-2
                // The left operand comes first, so "5-2" gives 3.
                stack.push(new Double(second - first));
            }
            else if (current.equals(","))
            { // comma: put both values back on the stack
                // The comma leaves both values on the stack for a following two-value function
                // such as max or min, so "max(1,5)" gives 5.
                stack.push(new Double(first));
                stack.push(new Double(second));
            }
        }

        // A well-formed expression reduces to exactly one value. Leftover values, as in "1,2", are
        // rejected.
        if (stack.size() != 1)
        {
            throw new IllegalArgumentException("Expression syntax error.");
        }

        return ((Double) stack.pop());

    }
}

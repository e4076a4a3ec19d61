package unnamed;

/** String helpers for annotation appearance and /DA strings. */
final class StringPool {

    private StringPool() {
    }

    /** s with every occurrence of target replaced by replacement. */
    static String replace(String s, String target, String replacement) {
        if (s == null || target.length() == 0) {
            return s;
        }
        StringBuffer b = new StringBuffer(s.length());
        int from = 0;
        int at;
        while ((at = s.indexOf(target, from)) >= 0) {
            b.append(s, from, at).append(replacement);
            from = at + target.length();
        }
        return b.append(s.substring(from)).toString();
    }

    /** The non-stroking colour operator for c, as a /DA string holds it: "0 g" or "r g b rg". */
    static String toColorOperator(Color2 c) {
        if (c == null) {
            return "0 g";
        }
        return DialogFactory.colorOperator(c, false);
    }
}

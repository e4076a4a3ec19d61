package unnamed;

public final class StringEval implements ValueEval {

    public static final StringEval EMPTY = new StringEval("");

    private final String value;

    public StringEval(String value) {
        this.value = value;
    }

    public String getStringValue() {
        return value;
    }
}

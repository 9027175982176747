package runtime;

/** Stand-in for the language's runtime null checks. */
public final class NullChecks {

    public static void checkParameterNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " is null");
        }
    }

    public static void checkValueNotNull(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void throwUninitialized(String property) {
        throw new IllegalStateException("property " + property + " read before set");
    }
}

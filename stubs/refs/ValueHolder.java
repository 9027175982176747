package refs;

/** Stand-in for the language's holder of a captured variable. */
public final class ValueHolder {
    public Object element;
}

package function;

/**
 * Represents an operation that accepts a single input and returns no result.
 */
public interface Consumer2<T0> {

    /**
     * Performs this operation on the given argument.
     */
    void accept(T0 t0);
}

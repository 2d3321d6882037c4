package function;

/** An operation that takes no input and returns no result. */
public interface Action {
    void call();
}

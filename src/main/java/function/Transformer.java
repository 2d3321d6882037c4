/*
 * Single-method function that maps one input of type T to a result of type R.
 */
package function;

public interface  Transformer<T, R> {
    R apply(T t0);
}

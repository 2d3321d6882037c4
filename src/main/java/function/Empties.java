package function;

/** Utility class to return empty actions and consumers. */
public final class Empties {

    /**
     * Shared raw-typed instance whose methods do nothing, usable as any Action or Consumer2.
     */
    public static final EmptyAction empty = new EmptyAction();

    public static final class EmptyAction<T0, T1, T2, T3, T4, T5, T6, T7, T8> implements Action, Consumer2<T0> {

        @Override public void call() {

        }

        @Override public void accept(T0 arg0) {

        }
    }

}

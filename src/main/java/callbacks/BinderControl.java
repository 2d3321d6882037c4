package callbacks;

/**
 * A band that can be shown, hidden, or told that its pending load is no longer wanted.
 */
public interface BinderControl {
    void show();

    void hide();

    void cancel();
}

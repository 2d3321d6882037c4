package app.ui;

/** Flags shared by the page views. */
public final class ViewConstants {
    /** No state flag set yet. */
    public static final int INIT_FLAG = 0;

    private ViewConstants() {
    }
}

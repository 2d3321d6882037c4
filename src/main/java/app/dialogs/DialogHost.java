package app.dialogs;

/**
 * Settings shared by the screens that show the app's confirmation dialogs.
 */
public final class DialogHost {
    /** No extra dialog flags: a plain, cancelable dialog. */
    public static final int DEFAULT_FLAGS = 0;

    private DialogHost() {
    }
}

package app.composer;

/**
 * The receiver a composable content lambda runs on.
 */
public interface ComposeContentHolder {
}

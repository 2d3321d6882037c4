package app.callbacks5;

/**
 * Told when a file that was being prepared in the background can be read.
 */
public interface OnFileReadyListener {
    void onFileReady();
}

/*
 * Callback interface that receives a File through onFileReady.
 */
package app.files;

import java.io.File;

public interface FileConsumer {
    void onFileReady(File file);
}

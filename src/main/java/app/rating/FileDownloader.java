/*
 * Copies the bytes at a remote URL into a local file, reading up to 1024 bytes at a time and
 * writing each chunk until the stream returns -1. On any Throwable it closes whichever streams
 * were opened and rethrows. On success it closes both streams after the loop.
 */
package app.rating;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;

public final class FileDownloader {
    public static void downloadToFile(File file, String remotePath) throws IOException {
        BufferedInputStream bis = null;
        FileOutputStream fos = null;
        try {
            bis = new BufferedInputStream(new URL(remotePath).openStream());
            fos = new FileOutputStream(file);
            byte[] readByte = new byte[1024];
            while (true) {
                // read may return fewer than 1024 bytes, so only the first read bytes of the
                // buffer are written.
                int read = bis.read(readByte, 0, 1024);
                if (read == -1) {
                    break;
                }
                fos.write(readByte, 0, read);
            }
        } catch (Throwable error) {
            if (bis != null) {
                bis.close();
            }
            if (fos != null) {
                fos.close();
            }
            throw error;
        }
        bis.close();
        fos.close();
    }
}

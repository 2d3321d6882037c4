package app.callbacks;

/**
 * Processing a captured image failed; the cause tells why.
 */
public class CameraProcessingException extends Exception {
    public CameraProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}

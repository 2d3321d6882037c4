package app.events;

/**
 * Posted when liking or unliking an activity finished. {@link #itemId} is the activity id;
 * {@link #error} is null on success and carries the server's message on failure.
 */
public final class ErrorResult {
    public final long itemId;
    public final Error error;

    public ErrorResult(long itemId) {
        this(itemId, (String) null);
    }

    /** Failure with the error the server sent; a null error counts as success. */
    public ErrorResult(long itemId, com.soltator.restmanager.jsonModels.Error serverError) {
        this(itemId, serverError != null ? serverError.message : null);
    }

    public ErrorResult(long itemId, String message) {
        this.itemId = itemId;
        this.error = message != null ? new Error(message) : null;
    }

    public static final class Error {
        public final String message;

        public Error(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}

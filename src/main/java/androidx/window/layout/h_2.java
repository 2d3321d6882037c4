package androidx.window.layout;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Error text of a failed REST response, for the app's logs and results (not a window class).
 */
public final class h_2 {

    private h_2() {
    }

    /**
     * The error body's text when the server sent one, else the status code and message. The
     * error body can be read once only.
     */
    public static String c(Response<?> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            try {
                String text = errorBody.string();
                if (!text.isEmpty()) {
                    return text;
                }
            } catch (IOException ignored) {
                // The status line below still describes the failure.
            }
        }
        return response.code() + " " + response.message();
    }
}

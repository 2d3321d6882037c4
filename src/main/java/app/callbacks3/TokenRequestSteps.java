package app.callbacks3;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The two steps of FirebaseMessaging's blocking token request, which live in private lambdas of
 * the library: they are called by reflection under their real names. storedToken is the
 * library's package-private Store.Token (or null).
 */
final class TokenRequestSteps {
    private static final String TOKEN_CLASS = "com.google.firebase.messaging.Store$Token";

    private TokenRequestSteps() {
    }

    /** Starts the token fetch; its result is handed to {@link #onTokenFetched}. */
    static Task startTokenRequest(FirebaseMessaging messaging, String senderId, Object storedToken) {
        return call(messaging, "lambda$blockingGetToken$14", new Class<?>[]{String.class, tokenClass()}, senderId, storedToken);
    }

    /** Saves the fetched token and reports a refresh when it differs from the stored one. */
    static Task onTokenFetched(FirebaseMessaging messaging, String senderId, Object storedToken, String token) {
        return call(messaging, "lambda$blockingGetToken$13", new Class<?>[]{String.class, tokenClass(), String.class}, senderId, storedToken, token);
    }

    private static Class<?> tokenClass() {
        try {
            return Class.forName(TOKEN_CLASS);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Task call(FirebaseMessaging messaging, String name, Class<?>[] types, Object... args) {
        try {
            Method method = FirebaseMessaging.class.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return (Task) method.invoke(messaging, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

package eq;

/**
 * Injection entry point that the app's component bases (app.di2) implement; it declares no
 * members of its own.
 */
public interface i0 {
}

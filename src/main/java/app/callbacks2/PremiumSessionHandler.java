package app.callbacks2;

/**
 * A screen whose dependencies are injected once its context is available (see InjectCallback).
 */
public interface PremiumSessionHandler {
    void inject();
}

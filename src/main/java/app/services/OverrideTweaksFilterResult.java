package app.services;

/** The outcome of filtering the overridden tweaks: which ones stay in force. */
public final class OverrideTweaksFilterResult {
    public final boolean applied;

    public OverrideTweaksFilterResult(boolean applied) {
        this.applied = applied;
    }
}

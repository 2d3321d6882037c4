package app.services;

public final class Defaults {
    /** Used when no filter ran: no override applied. */
    public static final OverrideTweaksFilterResult FALLBACK = new OverrideTweaksFilterResult(false);

    private Defaults() {
    }
}

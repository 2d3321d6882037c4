package delegate;

/** The object an ads.OverlayAdapter built from a delegate forwards to; it declares no calls of its own. */
public interface Delegate {
}

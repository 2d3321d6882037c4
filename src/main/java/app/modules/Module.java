package app.modules;

/** A unit of set-up that a provider contributes. */
public interface Module {
}

package app.modules;

/** Contributes modules while it is enabled. */
public interface Releasable {
    Module[] createModules();

    boolean isEnabled();
}

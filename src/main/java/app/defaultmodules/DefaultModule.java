package app.defaultmodules;

import app.modules.Module;

/** The module every provider starts from. */
public final class DefaultModule implements Module {
}

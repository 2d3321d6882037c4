package app.lambda;

import app.composer.ComposeContentHolder;
import app.composer.ComposerImpl;

/**
 * A composable content lambda: its receiver, the composer and one argument.
 */
public interface ComposeLambda {
    void invoke(ComposeContentHolder holder, ComposerImpl composer, Object argument);
}

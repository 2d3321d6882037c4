/*
 * Priority provider that always reports the fixed priority 7.
 */
package app.callbacks2;

import app.priority.PriorityConfig;

public final class ConstantIntProvider implements PriorityConfig.PriorityProvider {
    @Override
    public final int getPriority() {
        return 7;
    }
}

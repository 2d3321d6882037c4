package app.priority;

/** Priority settings. */
public final class PriorityConfig {
    private PriorityConfig() {
    }

    /** Gives the priority of the thing it is attached to. */
    public interface PriorityProvider {
        int getPriority();
    }
}

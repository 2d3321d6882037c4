package fw;

/**
 * Holder of the callback type b_2. Its members are unknown: its only implementation,
 * com.soltator.helpers.NoOpCallback, overrides nothing and nothing calls through it.
 */
public final class a_2 {
    private a_2() {
    }

    public interface b_2 {
    }
}

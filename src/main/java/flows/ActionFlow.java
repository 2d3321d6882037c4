package flows;

/** A multi-step user action; its listener is told when the action went through. */
public final class ActionFlow {
    private ActionFlow() {
    }

    public interface SuccessListener {
        void onSuccess();
    }
}

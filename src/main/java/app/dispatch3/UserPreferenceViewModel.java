package app.dispatch3;

import java.util.List;

/** Holds the listener that receives the new list when the user's preference sections changed. */
public final class UserPreferenceViewModel {
    private UserPreferenceViewModel() {
    }

    public interface ChangeListener {
        void submitItems(List items);
    }
}

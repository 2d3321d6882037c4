package app.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.ralvatix.activities.ChangeWineActivity;

import app.adapters.YearsAdapter;

/**
 * Posted to a list once it is laid out. Kind 5: the year picker of the change-wine screen scrolls
 * to the year the wine has now.
 */
public final class ListScrollRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object adapter;
    public final RecyclerView recyclerView;

    public ListScrollRunnable(int kind, Object target, Object adapter, RecyclerView recyclerView) {
        this.kind = kind;
        this.target = target;
        this.adapter = adapter;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 5: {
                ChangeWineActivity activity = (ChangeWineActivity) target;
                // Nothing to scroll once the screen is closing.
                if (activity.isFinishing()) return;
                int position = ((YearsAdapter) adapter).getSelectedPosition();
                if (position >= 0) recyclerView.scrollToPosition(position);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown task kind " + kind);
        }
    }
}

package fragments;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.UpsellingFragment;

/**
 * Shows the upselling sheet's floating checkout action once the list is scrolled past its first
 * row (the cart header), and hides it again back at the top.
 */
public final class UpsellingScrollListener extends RecyclerView.OnScrollListener {
    private final UpsellingFragment fragment;
    private final LinearLayoutManager layoutManager;

    public UpsellingScrollListener(UpsellingFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        View actionView = fragment.actionView;
        if (actionView == null || layoutManager == null) {
            return;
        }
        boolean show = layoutManager.findFirstVisibleItemPosition() > 0;
        if (show && actionView.getVisibility() != View.VISIBLE) {
            actionView.setVisibility(View.VISIBLE);
            actionView.animate().alpha(1f).start();
        } else if (!show && actionView.getVisibility() == View.VISIBLE) {
            actionView.animate().alpha(0f).withEndAction(() -> actionView.setVisibility(View.GONE)).start();
        }
    }
}

package sections;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

/** Blank space at the end of the page, so the last section can scroll clear of the screen edge. */
public final class FooterSection extends AdapterItem<RecyclerView.ViewHolder> {
    public FooterSection(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View space = new View(parent.getContext());
        int height = (int) (64 * parent.getResources().getDisplayMetrics().density);
        space.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new RecyclerView.ViewHolder(space) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}

package app.feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.jsonModels.ActivityItem;
import com.soltator.jsonModels.WebContent;

import adapters.BaseAdapter2;
import app.listeners2.ClickDispatcher;

/**
 * Feed section for a web article: its headline (or title) in the card; a tap opens the article in
 * the host screen's custom tab.
 */
public final class WebContentHandler extends ActivityActions {
    private static final String TAG_TITLE = "web_content_title";

    /** The screen hosting the feed; it opens links with its custom tab launcher (a LocationProvider). */
    public final FragmentActivity provider;

    public WebContentHandler(FragmentActivity activity, BaseAdapter2 adapter) {
        super(activity, adapter);
        this.provider = activity;
    }

    @Override
    public ActivityFeedViewHolder onCreateViewHolder(ViewGroup parent, View card) {
        TextView title = new TextView(parent.getContext());
        title.setTag(TAG_TITLE);
        parent.addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ActivityFeedViewHolder(card);
    }

    @Override
    public void onBindViewHolder(ActivityFeedViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ActivityItem item = getItem(position);
        if (!(item.object instanceof WebContent)) {
            return;
        }
        WebContent content = (WebContent) item.object;
        TextView title = holder.itemView.findViewWithTag(TAG_TITLE);
        title.setText(content.headline != null ? content.headline : content.title);
        holder.itemView.setOnClickListener(new ClickDispatcher(4, this, content, item));
    }
}

/*
 * Touch listener for the top-stories list that resets the adapter's shared newCount to zero and
 * refreshes the badge on the holder's row; returning false leaves the event to the list.
 */
package app.feed;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.helpers.CartIconHelper;

public final class TopStoryTouchListener implements View.OnTouchListener {
	public final TopStoriesAdapter adapter;
	public final TopStoriesAdapter.TopStoriesViewHolder holder;

	public TopStoryTouchListener(TopStoriesAdapter adapter, TopStoriesAdapter.TopStoriesViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		this.adapter.newCount = 0;
		CartIconHelper.update(adapter.newCount, holder.itemView, false);
		return false;
	}
}

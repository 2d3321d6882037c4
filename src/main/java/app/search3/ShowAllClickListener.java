package app.search3;

import android.view.View;

import app.callbacks4.SearchAllSoltatorFragment2;

/**
 * Tap on the show-all row: runs the search again for the current query. The listener must be the
 * search-all fragment; any other implementation throws on click.
 */
public final class ShowAllClickListener implements View.OnClickListener {
	public final ShowAllDelegate.ShowAllListener listener;

	public ShowAllClickListener(ShowAllDelegate.ShowAllListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View view) {
		SearchAllSoltatorFragment2.onSearchAllClicked((SearchAllSoltatorFragment2) (Object) this.listener);
	}
}

package searchui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.fragments.BaseFragment;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.search.SoltatorSearchView;

/**
 * A search screen: a search bar whose spinner shows while a hit's details load.
 */
public class SearchFragment extends BaseFragment {
	/** Set before onStarted runs, so it runs once per fragment. */
	public boolean started;
	public final SoltatorGoRestInterface api = ApiClient.getService();
	public SoltatorSearchView searchView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.searchView = new SoltatorSearchView(inflater.getContext());
		return this.searchView;
	}

	/** The first opened hit closes the keyboard and the suggestions. */
	public void onStarted() {
		if (this.searchView != null) {
			this.searchView.f();
		}
	}
}

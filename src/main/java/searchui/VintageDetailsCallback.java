package searchui;

import com.soltator.helpers.VintageHelper;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.views.AnimationUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import vintagedialog.VintageDialog;

/**
 * Saves a hit's fetched vintage details, hides the search bar's spinner and tells the listener
 * whether the details came from the network. Nothing runs once the fragment is detached.
 */
public final class VintageDetailsCallback implements Callback<VintageBackend> {
	public final SearchFragment fragment;
	public final VintageDialog.VintageDialogListener listener;

	public VintageDetailsCallback(SearchFragment fragment, VintageDialog.VintageDialogListener listener) {
		this.fragment = fragment;
		this.listener = listener;
	}

	@Override
	public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
		if (!this.fragment.isAdded()) {
			return;
		}
		if (response.isSuccessful()) {
			VintageHelper.saveVintageBackend(response.body(), false);
		}
		AnimationUtils.hideView(this.fragment.searchView.getProgressView());
		this.listener.onLoaded(response.isSuccessful());
	}

	@Override
	public void onFailure(Call<VintageBackend> call, Throwable throwable) {
		if (!this.fragment.isAdded()) {
			return;
		}
		AnimationUtils.hideView(this.fragment.searchView.getProgressView());
		this.listener.onLoaded(false);
	}
}

/*
 * Holds a single load state for observers of this ViewModel; it starts unset.
 */
package app.elbevik;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.paging.LoadState;

public final class PreviewStatusViewModel extends ViewModel
{
    public final MutableLiveData<LoadState> status = new MutableLiveData<LoadState>();
}

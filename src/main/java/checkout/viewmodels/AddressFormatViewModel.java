/*
 * Loads the address format for one country as soon as the view model is built with a
 * SavedStateHandle and a SoltatorGoRestInterface, and exposes the outcome through addressFormat.
 * The country code is read from the saved state under countryCode. The no-argument constructor
 * starts no request and leaves the value unset.
 */
package checkout.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.retrofit.SoltatorGoRestInterface;

public final class AddressFormatViewModel extends ViewModel {

    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();

    public AddressFormatViewModel() {
    }

    public AddressFormatViewModel(SavedStateHandle stateHandle, SoltatorGoRestInterface goRestInterface) {
        goRestInterface
                .getAddressFormat((String) stateHandle.get("countryCode"))
                .enqueue(
                        new retrofit2.Callback<AddressFormat>() {

                            @Override
                            public final void onResponse(retrofit2.Call<AddressFormat> call, retrofit2.Response<AddressFormat> response) {
                                // A non-success status, an empty body or a body without
                                // autocomplete_finder all post null, just as a network failure
                                // does. Observers therefore get one value per request, and a null
                                // value means no usable format.
                                if (!response.isSuccessful() || response.body() == null || (response.body()).autocomplete_finder == null) {
                                    AddressFormatViewModel.this.addressFormat.postValue(null);
                                } else {
                                    AddressFormatViewModel.this.addressFormat.postValue(response.body());
                                }
                            }

                            @Override
                            public final void onFailure(retrofit2.Call<AddressFormat> call, Throwable th) {
                                AddressFormatViewModel.this.addressFormat.postValue(null);
                            }
                        });
    }
}

/*
 * Holds the pickup locations and address format that PickupLocationsCallback and
 * AddressFormatCallback post after successful responses, along with a REST interface. No request
 * is started here. The REST interface is set only through the one-argument constructor and stays
 * null with the no-argument one.
 */
package checkout.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.restmanager.vivinomodels.PickupLocations;
import com.soltator.retrofit.SoltatorGoRestInterface;

public final class PickupViewModel extends ViewModel {

    /**
     * Pickup locations from a successful response.
     */
    public final MutableLiveData<PickupLocations> pickupLocations = new MutableLiveData<>();

    /**
     * Address format from a successful response.
     */
    public final MutableLiveData<AddressFormat> addressFormat = new MutableLiveData<>();

    public SoltatorGoRestInterface goRestInterface;

    public static final int REQUEST_VERSION = 0;

    public PickupViewModel() {
    }

    public PickupViewModel(SoltatorGoRestInterface goRestInterface) {
        this.goRestInterface = goRestInterface;
    }
}

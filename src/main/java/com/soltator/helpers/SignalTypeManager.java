/*
 * Shared holder for signal types fetched from the API, fixed groups of signal names to check
 * against, a map of per-key signal values and the listeners told about changes. getInstance
 * creates the single instance on first use, under a lock. notifyListeners calls the listeners only
 * while dirty is set, and clears it.
 */
package com.soltator.helpers;

import static com.soltator.jsonModels.SignalType.Name.UWP_GRAPE_TYPE_NEG;
import static com.soltator.jsonModels.SignalType.Name.UWP_GRAPE_TYPE_POS;
import static com.soltator.jsonModels.SignalType.Name.UWP_REGIONAL_STYLE_NEG;
import static com.soltator.jsonModels.SignalType.Name.UWP_REGIONAL_STYLE_POS;
import static com.soltator.jsonModels.SignalType.Name.UWP_WINE_NEG;
import static com.soltator.jsonModels.SignalType.Name.UWP_WINE_POS;
import static com.soltator.jsonModels.SignalType.Name.UWP_WINE_PRICE;
import static com.soltator.jsonModels.SignalType.Name.UWP_WINE_REGION_NEG;
import static com.soltator.jsonModels.SignalType.Name.UWP_WINE_REGION_POS;
import static com.soltator.jsonModels.SignalType.Name.UWP_WINE_TYPE;
import static com.soltator.jsonModels.SignalType.Name.UWP_WINE_TYPES;

import com.soltator.jsonModels.SignalType;
import com.soltator.retrofit.ApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Helper that will contain updated 'signal types'
 */

public final class SignalTypeManager
{
	/**
	 * Static, so registrations outlive any one instance; notifyListeners iterates it directly, so
	 * adding or removing a listener inside onSignalTypesChanged would throw
	 * ConcurrentModificationException.
	 */
	public static final ArrayList<SignalListener> listeners = new ArrayList<SignalListener>();
	public static SignalTypeManager instance;

	public List<SignalType> signalTypes;
	/**
	 * SignalTypeCallback needs all six of these back as active before it sets regionSignalsActive.
	 */
	public static final ArrayList<SignalType.Name> regionSignalNames = new ArrayList<SignalType.Name>()
	{{
		add(UWP_GRAPE_TYPE_POS);
		add(UWP_GRAPE_TYPE_NEG);
		add(UWP_REGIONAL_STYLE_POS);
		add(UWP_REGIONAL_STYLE_NEG);
		add(UWP_WINE_REGION_POS);
		add(UWP_WINE_REGION_NEG);
	}};

	private static final ArrayList<SignalType.Name> signalUwps = new ArrayList<SignalType.Name>()
	{{
		add(UWP_WINE_TYPES);
		add(UWP_WINE_PRICE);
	}};

	public static final ArrayList<SignalType.Name> wineSignalNames = new ArrayList<SignalType.Name>()
	{{
		add(UWP_WINE_TYPE);
		add(UWP_GRAPE_TYPE_NEG);
		add(UWP_REGIONAL_STYLE_NEG);
		add(UWP_WINE_NEG);
		add(UWP_WINE_PRICE);
		add(UWP_WINE_POS);
	}};

	/**
	 * Raw map. isPositive counts a key as positive only when its stored value equals UWP_WINE_POS,
	 * so missing keys and any other value give false.
	 */
	public final HashMap signalValues = new HashMap();
	public boolean regionSignalsActive;
	public boolean dirty;

	public void loadSignalTypes()
	{
		// enqueue runs the call asynchronously. On success the response body replaces signalTypes,
		// possibly with null, and a failure leaves the previous list.
		ApiClient.getService().getSignalTypes().enqueue(new Callback<List<SignalType>>()
		{
			@Override
			public void onResponse(Call<List<SignalType>> call, Response<List<SignalType>> response)
			{
				if (response.isSuccessful())
				{
					signalTypes = response.body();
					if (signalTypes != null && !signalTypes.isEmpty())
					{
						for (SignalType signalType : signalTypes)
						{
							if (wineSignalNames.contains(signalType.name))
							{
								boolean active = signalType.active;
							}
						}
						wineSignalNames.size();
					}
				}
			}

			@Override
			public void onFailure(Call<List<SignalType>> call, Throwable exception)
			{
			}
		});
	}

	public static synchronized SignalTypeManager getInstance()
	{
		if(instance == null)
			instance = new SignalTypeManager();

		return instance;
	}

	public boolean isPositive(String key)
	{
		return signalValues.containsKey(key) && UWP_WINE_POS.equals(signalValues.get(key));
	}

	public void notifyListeners()
	{
		if(dirty)
		{
			// Clearing the flag before the loop means a repeated call with no new change does
			// nothing.
			dirty = false;
			for(SignalListener listener : listeners)
			{
				listener.onSignalTypesChanged();
			}
		}
	}

	public interface SignalListener
	{
		void onSignalTypesChanged();
	}

}

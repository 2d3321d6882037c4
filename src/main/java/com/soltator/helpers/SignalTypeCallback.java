/*
 * Retrofit callback that stores the fetched signal types on a SignalTypeManager and sets its
 * regionSignalsActive flag when every region signal type is active.
 */
package com.soltator.helpers;

import com.soltator.jsonModels.SignalType;

import java.util.List;

public final class SignalTypeCallback implements retrofit2.Callback<List<SignalType>>
{
	public final SignalTypeManager manager;

	public SignalTypeCallback(SignalTypeManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onResponse(retrofit2.Call<List<SignalType>> call, retrofit2.Response<List<SignalType>> response)
	{
		if (response.isSuccessful())
		{
			manager.signalTypes = response.body();
			if (manager.signalTypes != null && !manager.signalTypes.isEmpty())
			{
				int nRelevantSignals = 0;
				for (SignalType signalType : manager.signalTypes)
				{
					if (SignalTypeManager.regionSignalNames.contains(signalType.name))
					{
						if (signalType.active)
						{
							nRelevantSignals++;
						}
					}
				}

				// Every matching active entry is counted, so with six region names six active
				// entries are needed; the flag is never cleared here, and a failure changes
				// nothing.
				if (nRelevantSignals == SignalTypeManager.regionSignalNames.size())
				{
					manager.regionSignalsActive = true;
				}
			}
		}
	}

	@Override
	public void onFailure(retrofit2.Call<List<SignalType>> call, Throwable exception)
	{

	}
}

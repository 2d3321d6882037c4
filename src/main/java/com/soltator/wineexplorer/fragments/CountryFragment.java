/*
 * Fragment that shows a country filter list in a RecyclerView. The host activity supplies the
 * selected countries and receives filter changes through FilterStateListener. The adapter is built
 * in onCreate and attached in onCreateView. While started, the fragment listens on the default
 * EventBus, and a RefreshEvent rebuilds the adapter from the listener's current selection.
 */
package com.soltator.wineexplorer.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import countryfilter.CountryFilterAdapter;

import com.soltator.wineexplorer.R;
import com.soltator.wineexplorer.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CountryFragment extends Fragment {

    public RecyclerView recyclerView;
    public CountryFilterAdapter adapter;
    public CountryFilterAdapter.FilterStateListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity must implement FilterStateListener, or this cast throws
        // ClassCastException. getArguments must also be non-null for the next line.
        listener = (CountryFilterAdapter.FilterStateListener) getActivity();
        ListType type = (ListType) getArguments().getSerializable("BUNDLE_KEY_TYPE");

        adapter = new CountryFilterAdapter(listener.getSelectedCountries(), listener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.country_fragment, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        final RecyclerView list = recyclerView;
        if (list != null) {
            // A new adapter replaces the old one instead of updating it, so the list shows the
            // selection the listener returns at that moment.
            list.setAdapter(new CountryFilterAdapter(listener.getSelectedCountries(), listener));
        }
    }

    public static final class RefreshEvent { }

    public enum ListType {
        POPULAR, ALL
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AdapterEvent aEvent) {
        final RecyclerView list = recyclerView;
        if (list != null) {
            final CountryFilterAdapter adapter = (CountryFilterAdapter) list.getAdapter();
            throw null;
        }
    }

    public static final class AdapterEvent { }
}

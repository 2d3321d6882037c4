/*
 * Shows a list of grapes of one GrapeType, taken from the hosting activity, and keeps that list
 * current through EventBus events. onCreate casts the activity to GrapesAdapter.GrapeListener and
 * reads the type from the arguments. onCreateView builds a GrapesAdapter from
 * listener.getGrapes(grapeType) and passes item taps to the listener. Between onStart and onStop
 * the fragment is registered on the default EventBus. A GrapeListUpdateEvent rebuilds the adapter
 * with fresh data, while an AdapterRefreshEvent only redraws the rows already shown.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Grape;

import adapters.GrapesAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

public class GrapeFragment extends BaseFragment {

    public ListView grapeList;
    public GrapesAdapter.GrapeListener listener;

    public GrapeType grapeType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the activity does not implement GrapeListener, the cast throws, the exception is
            // logged and listener stays null, so onCreateView sets no adapter.
            this.listener = (GrapesAdapter.GrapeListener) getActivity();
        } catch (Exception e) {
            Log.e("GrapeFragment", "Exception", e);
        }
        // Requires arguments holding a GrapeType under "BUNDLE_KEY_TYPE". This value chooses which
        // grapes getGrapes returns, both here and on every list update.
        grapeType = ((GrapeType) getArguments().getSerializable("BUNDLE_KEY_TYPE"));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.grapes_list, container, false);

        grapeList = ((ListView) view.findViewById(R.id.listView));
        grapeList.setNestedScrollingEnabled(true);

        if (listener != null) {
            GrapesAdapter adapter =
                    new GrapesAdapter(getActivity(), (this.listener.getGrapes(grapeType)), listener);
            grapeList.setAdapter(adapter);
        }

        grapeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Grape dbItem = (Grape) parent.getItemAtPosition(position);
                // The rows are redrawn after the listener has handled the tap, so any state the
                // listener changed on the grape is shown at once.
                listener.onGrapeClicked(dbItem);
                ((GrapesAdapter) grapeList.getAdapter()).notifyDataSetChanged();
            }
        });

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrapeFragment.GrapeListUpdateEvent event) {
        if (grapeList != null && listener != null) {
            // Replaces the adapter instead of updating it in place. The event is ignored before
            // the view exists or when there is no listener.
            grapeList.setAdapter(new GrapesAdapter(getActivity(), (this.listener.getGrapes(grapeType)), listener));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are not delivered to it; it only sees the
        // current list on the next update event or on view creation.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GrapeFragment.AdapterRefreshEvent event) {
        // The event can arrive before any adapter is set, for example when listener was null; the
        // guard skips the refresh in that case.
        if (grapeList != null && grapeList.getAdapter() != null) {
            ((GrapesAdapter) grapeList.getAdapter()).notifyDataSetChanged();
        }
    }

    public static final class AdapterRefreshEvent {
    }

    public enum GrapeType {
        POPULAR,
        ALL,
    }


    public static final class GrapeListUpdateEvent {

    }
}

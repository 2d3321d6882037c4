/*
 * Shows the adventure library as four sections: completed, active, available and coming soon. When
 * the fragment resumes, it either refreshes the sections from the AdventureRepository singleton
 * or, if that holds no adventures yet, shows a spinner and queues a LoadAdventuresJob. It then
 * waits for an AdventureLoadedEvent on the main thread before refreshing. refreshLists builds each
 * section's list and pushes it into the matching binder of the library adapter. It also keeps the
 * coming-soon list between refreshes.
 */
package app.selnenia;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.KeyValueStore;
import app.callbacks2.PreviewComparator;
import app.ixtarel.AdventureLibraryAdapter;
import app.ixtarel.GridAdventureAdapter;
import app.ixtarel.ListAdventureAdapter;
import adventure.ui.AdventureBinder;
import adventure.ui.CompletedAdventureBinder;

import com.soltator.databasemanager.othermodels.Progress;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.helpers.FactorialSpanSizeLookup;
import com.soltator.wine_adventure.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import jobs.LoadAdventuresJob;

import com.birbit.android.jobqueue.JobManager;

import adventures.AdventureRepository;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.ThreadMode;

public class SelneNiaLibraryFragment2 extends Fragment {

    public AdventureLibraryAdapter libraryAdapter;
    /**
     * Coming-soon list from the previous refresh. It stays null until the first refresh finishes.
     */
    public ArrayList previewAdventures;
    public ProgressBar loadingBar;
    public JobManager loader;
    public KeyValueStore tracker;

    /**
     * Each section follows the same steps: set the binder's list, update the inner adapter only if
     * the binder already has one, then call update(). A binder whose inner adapter is null keeps
     * the list on itself.
     */
    public final void refreshLists() {
        AdventureRepository completedRepository = AdventureRepository.getInstance();
        ArrayList completedAdventures = completedRepository.filterCompleted(completedRepository.userAdventures);
        AdventureRepository activeRepository = AdventureRepository.getInstance();
        ArrayList activeAdventures = activeRepository.filterActive(activeRepository.userAdventures);
        AdventureRepository availableRepository = AdventureRepository.getInstance();
        ArrayList availableAdventures;
        // The repository's monitor is held while copying and sorting, which keeps this out of
        // other code that synchronizes on the same instance.
        synchronized (availableRepository) {
            availableAdventures = new ArrayList<>(availableRepository.userAdventures.size());
            // Adventures with progress that is neither started nor completed and that the user may start.
            for (UserAdventure adventure : availableRepository.userAdventures) {
                Progress progress = adventure.progress;
                // An adventure with null progress is never listed as available, and neither is one
                // that is started or completed. It must also be of type AUTO_ACTIVATE or
                // AVAILABLE.
                if (progress != null && !Progress.ProgressStatus.STARTED.equals(progress.status)
                        && !AdventureRepository.isCompleted(adventure)
                        && (Adventure.Type.AUTO_ACTIVATE.equals(adventure.adventure.type)
                        || Adventure.Type.AVAILABLE.equals(adventure.adventure.type))) {
                    availableAdventures.add(adventure);
                }
            }
            Collections.sort(availableAdventures, AdventureRepository.adventureComparator);
        }
        AdventureRepository previewRepository = AdventureRepository.getInstance();
        ArrayList comingSoonAdventures;
        synchronized (previewRepository) {
            comingSoonAdventures = new ArrayList<>(previewRepository.userAdventures.size());
            for (UserAdventure adventure : previewRepository.userAdventures) {
                if (Adventure.Type.PREVIEW.equals(adventure.adventure.type)) {
                    comingSoonAdventures.add(adventure);
                }
            }
            // The shuffle gives a random coming-soon order when no earlier list exists.
            Collections.shuffle(comingSoonAdventures);
        }
        AdventureLibraryAdapter adventureLibraryAdapter = libraryAdapter;
        CompletedAdventureBinder completedAdventureBinder = adventureLibraryAdapter.headerItem;
        completedAdventureBinder.adventures = completedAdventures;
        GridAdventureAdapter gridAdventureAdapter = completedAdventureBinder.innerAdapter;
        if (gridAdventureAdapter != null) {
            gridAdventureAdapter.adventures = completedAdventures;
            gridAdventureAdapter.notifyDataSetChanged();
            RecyclerView recyclerView = completedAdventureBinder.recyclerView;
            // The count is read after the inner adapter receives the new list, so the span lookup
            // matches what is shown.
            int itemCount = completedAdventureBinder.innerAdapter.getItemCount();

            int spanCount = AdventureRepository.gridFactorial.factorial;
            Activity activity = completedAdventureBinder.activity;
            // A new layout manager is set on every refresh. Its span count comes from
            // gridFactorial, and its FactorialSpanSizeLookup is sized for the current item count.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, spanCount);
            gridLayoutManager.setSpanSizeLookup(new FactorialSpanSizeLookup(AdventureRepository.gridFactorial, itemCount));
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        completedAdventureBinder.update();
        AdventureBinder adventureBinder = adventureLibraryAdapter.activeAdventureItem;
        adventureBinder.adventures = activeAdventures;
        ListAdventureAdapter listAdventureAdapter = adventureBinder.innerAdapter;
        if (listAdventureAdapter != null) {
            listAdventureAdapter.adventures = activeAdventures;
            listAdventureAdapter.notifyDataSetChanged();
        }
        adventureBinder.update();
        AdventureBinder adventureBinder2 = adventureLibraryAdapter.availableAdventureItem;
        adventureBinder2.adventures = availableAdventures;
        ListAdventureAdapter listAdventureAdapter2 = adventureBinder2.innerAdapter;
        if (listAdventureAdapter2 != null) {
            listAdventureAdapter2.adventures = availableAdventures;
            listAdventureAdapter2.notifyDataSetChanged();
        }
        adventureBinder2.update();
        // On the first refresh the shuffled order is kept. Later refreshes sort the new list with
        // a PreviewComparator that is given this fragment.
        if (previewAdventures != null) {
            Collections.sort(comingSoonAdventures, new PreviewComparator(this, 1));
        }
        AdventureBinder adventureBinder3 = adventureLibraryAdapter.comingSoonItem;
        adventureBinder3.adventures = comingSoonAdventures;
        ListAdventureAdapter listAdventureAdapter3 = adventureBinder3.innerAdapter;
        if (listAdventureAdapter3 != null) {
            listAdventureAdapter3.adventures = comingSoonAdventures;
            listAdventureAdapter3.notifyDataSetChanged();
        }
        adventureBinder3.update();
        // Stored last, so the comparator above still sees the previous refresh's list while the
        // new one is sorted.
        previewAdventures = comingSoonAdventures;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container.
        return inflater.inflate(R.layout.fragment_wine_adventure_library, container, false);
    }

    /**
     * Runs on the main thread because it changes views. It hides the spinner and then rebuilds
     * every section.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(events.AdventureLoadedEvent event) {
        loadingBar.setVisibility(View.GONE);
        refreshLists();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An empty repository means adventures have not been loaded. The spinner stays visible
        // until an AdventureLoadedEvent triggers the refresh.
        if (AdventureRepository.getInstance().userAdventures.isEmpty()) {
            loadingBar.setVisibility(View.VISIBLE);
            loader.addJobInBackground(new LoadAdventuresJob());
        } else {
            loadingBar.setVisibility(View.GONE);
            refreshLists();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Registration happens in onStart, which runs before onResume queues the job, so a load
        // finishing right after resume is still received. Unregistering in onStop ends delivery
        // while the fragment is stopped.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadingBar and libraryAdapter are assigned here, before onResume, which depends on both.
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.adventure_library_recycler_view);
        loadingBar = (ProgressBar) view.findViewById(R.id.loading);
        libraryAdapter = new AdventureLibraryAdapter(getActivity());
        recyclerView.setAdapter(libraryAdapter);
    }
}

/*
 * Lists a winery's wines of one colour group in an expandable list, where each wine is a group and
 * its children are its rated vintages. setWines filters the given wines by the type argument into
 * wineList and rebuilds the parallel childs list. onCreateView builds the adapter over these lists
 * and wires clicks that open vintage details or queue price requests through a
 * WineryDetailsActivity host. Vintages without a year are kept apart in uvVintages and opened
 * directly when a wine has no listed vintages. When one or two wines are listed, the first group
 * is expanded and its prices are requested.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.WineryDetailsActivity;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.helpers.ScanSource;
import com.soltator.helpers.VintageDetailsIntentBuilder;

import database.DatabaseHelper;
import app.feed2.WineryWinesAdapter;
import app.jobs.FetchWinePricesJob;
import reporting.ErrorReporter;
import requests.PriceRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import soltator.web.app.R;

/**
 * Fragment containing a list of wines for the specified type.
 */
public class WineryListFragment extends BaseFragment {

    private static final String TAG = "WineryListFragment";
    /**
     * Bundle keys for the type and winery id arguments.
     */
    private static String TYPE = "type";
    private static String WINERY_ID = "winery_id";
    private View rootView;
    private ExpandableListView listView;
    /**
     * 1 selects red wines, 2 white wines, and any other value the remaining wines; it is -1 when
     * no type argument exists.
     */
    private int wineType;
    private ArrayList<Wine> wineList = new ArrayList<Wine>();

    /**
     * Parallel to wineList: childs.get(i) holds the listed vintages of wineList.get(i).
     */
    private ArrayList<List<Vintage>> childs = new ArrayList<List<Vintage>>();

    public WineryWinesAdapter adapter;
    private TextView emptyView;
    /**
     * Holds one yearless vintage per wine id; a later one for the same wine replaces the earlier
     * one.
     */
    private ConcurrentHashMap<Long, Vintage> uvVintages = new ConcurrentHashMap<Long, Vintage>();

    private Winery winery;

    private int getWineType() {
        if (getArguments() != null && getArguments().containsKey(TYPE)) {
            return getArguments().getInt(TYPE);
        }

        return -1;
    }

    private void initView() {
        listView = (ExpandableListView) rootView.findViewById(R.id.listView);
        emptyView = (TextView) rootView.findViewById(R.id.txtNoWine);
        // Types other than 0, 1 or 2 keep the layout's own empty text, which the list shows while
        // it has no groups.
        if (wineType == 1) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_red_wines_here));
        } else if (wineType == 2) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_any_white_wines_here));
        } else if (wineType == 0) {
            emptyView.setText(getResources().getString(R.string.we_dont_know_of_other_wines_here));
        }
        listView.setEmptyView(emptyView);
        setListAdapter();
    }

    /**
     * @param type
     *            the wine type to list
     * @return A new instance of fragment WineryListFragment
     */
    public static WineryListFragment newInstance(int type, Winery winery) {

        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        // winery must be non-null. Only its id is stored, and onCreate reloads the winery from the
        // database.
        args.putLong(WINERY_ID, winery.getId());

        WineryListFragment fragment = new WineryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void requestWineIndexCheckoutPricesAndAvailability(long wineId) {
        // Does nothing unless the host is a WineryDetailsActivity. The host's shared wineIds
        // collection ensures each wine's price job is queued at most once per activity, and the
        // job's id is added to trackedIds.
        if (getActivity() instanceof WineryDetailsActivity) {
            WineryDetailsActivity activity = (WineryDetailsActivity) getActivity();

            if (!activity.wineIds.contains(wineId)) {
                activity.wineIds.add(wineId);
                PriceRequest request = new FetchWinePricesJob(wineId, null);
                activity.trackedIds.add(request.id);
                activity.jobManager.addJobInBackground(request);
            }
        }
    }

    private void setListAdapter() {
        // childs is rebuilt before the adapter is created so that both lists line up by index.
        setVintageChilds();

        adapter = new WineryWinesAdapter(getActivity(), wineList, childs);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, android.view.View v, int groupPosition, long id) {
                // Every group click queues prices for that wine. A wine with no listed vintages
                // but a yearless one opens that vintage and returns true, which consumes the
                // click. Otherwise false lets the list expand or collapse the group as usual.
                final Object group = adapter.getGroup(groupPosition);
                if (group instanceof Wine) {
                    final long wineId = ((Wine) group).getId();
                    requestWineIndexCheckoutPricesAndAvailability(wineId);
                    if (adapter.getChildrenCount(groupPosition) == 0) {
                        Vintage vintage = uvVintages.get(wineId);
                        if (vintage != null) {
                            startVintageActivity(vintage);
                            return true;
                        }
                    }
                }
                return false;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, android.view.View v, int groupPosition,
                                        int childPosition, long id) {
                Object child = adapter.getChild(groupPosition, childPosition);
                if (child instanceof Vintage) {
                    Vintage vintage = (Vintage) child;
                    startVintageActivity(vintage);
                }

                // Child clicks are always consumed, even when the child is not a Vintage.
                return true;
            }
        });
    }

    private void setVintageChilds() {
        childs.clear();

        if (wineList != null) {
            for (Wine wine : wineList) {
                List<Vintage> vintages = wine.getVintageList();
                ArrayList<Vintage> child = new ArrayList<Vintage>();

                if (vintages != null) {
                    for (Vintage vintage : vintages) {
                        // Yearless vintages go to uvVintages and never into the list. Dated ones
                        // are listed only with a ratings count above zero, so a null statistics
                        // object, a null count or a zero count drops them; for example, counts of
                        // 3, null and 0 keep only the first.
                        if (TextUtils.isEmpty(vintage.getYear())) {
                            addUVVintage(wine.getId(), vintage);
                        } else {
                            if (vintage.getLocal_statistics() != null) {
                                if (vintage.getLocal_statistics().getRatings_count() != null) {
                                    if (vintage.getLocal_statistics().getRatings_count() > 0) {
                                        child.add(vintage);
                                    }
                                }
                            }
                        }
                    }
                    // VintageYearComparator decides the order of each wine's children.
                    Collections.sort(child, new VintageYearComparator());
                }
                // A list is added for every wine, even an empty one when getVintageList returns
                // null, which keeps the indexes aligned with wineList.
                childs.add(child);
            }
        }
    }

    private void setWineList(Wine wine) {
        wineList.add(wine);
    }

    private void startVintageActivity(Vintage vintage) {
        FragmentActivity activity = getActivity();
        VintageDetailsIntentBuilder intentBuilder = new VintageDetailsIntentBuilder(activity);
        intentBuilder.setVintageId(vintage.getId());
        // Marks the winery screen as the source of the launch.
        intentBuilder.fromScreen = ScanSource.WINERY;
        intentBuilder.launch();
    }

    public void addUVVintage(Long wineId, Vintage vintage) {
        uvVintages.put(wineId, vintage);
    }

    /**
     * Puts an empty adapter on the list, then notifies the previous adapter. Errors from that
     * notify are logged under the adapter's tag instead of being thrown.
     */
    public void clearCache() {
        if (listView != null)
            listView.setAdapter(new WineryWinesAdapter());
        if (adapter != null) {
            try {
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(adapter.tag, "Exception: ", e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here, although setWines reads the argument again itself.
        wineType = getWineType();
        if (getArguments() != null && getArguments().containsKey(WINERY_ID)) {
            winery = DatabaseHelper.getWineryDao2().load(getArguments().getLong(WINERY_ID));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ErrorReporter.getInstance().log(TAG);

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.winery_list_fragment_layout,
                container, false);
        initView();

        // The same auto-expand as in setWines, covering wines that were set before the view
        // existed. Only lists of one or two wines expand, so two wines expand the first group and
        // three expand none.
        if (wineList != null && !wineList.isEmpty() && wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(wineList.get(0).getId());
        }

        return rootView;
    }

    /**
     * wines must be non-null. Types 1 and 2 keep only RED or only WHITE wines, and any other type
     * keeps wines that are neither; for example, type 0 with a red, a white and a sparkling wine
     * keeps only the sparkling one. wineList is cleared and refilled in place and childs is
     * rebuilt, so the existing adapter is notified rather than replaced.
     */
    public void setWines(List<Wine> wines) {
        wineList.clear();

        if (wines.size() > 0)
            for (int i = 0; i < wines.size(); i++) {
                if (getWineType() != 1 && getWineType() != 2) {
                    if (wines.get(i).getType_id() != WineType.RED && wines.get(i).getType_id() != WineType.WHITE)
                        setWineList(wines.get(i));
                } else {
                    if (getWineType() == 1) {
                        if (wines.get(i).getType_id() == WineType.RED)
                            setWineList(wines.get(i));
                    } else if (getWineType() == 2) {
                        if (wines.get(i).getType_id() == WineType.WHITE)
                            setWineList(wines.get(i));
                    }
                }
            }
        setVintageChilds();

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // listView is null until onCreateView runs, in which case onCreateView performs this
        // expansion instead.
        if (listView != null && !wineList.isEmpty() && wineList.size() <= 2) {
            listView.expandGroup(0, true);
            requestWineIndexCheckoutPricesAndAvailability(wineList.get(0).getId());
        }

    }
}

/*
 * Background loader for the top lists screen. doInBackground runs getTopLists synchronously with
 * the current user, "computational", the stored country (default "us") and the stored state, then
 * saves each returned list and puts the sorted lists on the fragment. onPostExecute either shows
 * them through setViews or switches the flipper to its error child, with text chosen by network
 * availability. A null result from a failed response, a null body or an IOException takes the
 * error path. fragment.loadTask is cleared on either path.
 */
package app.callbacks4;

import android.os.AsyncTask;
import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.fragments.TopListsFragment;
import com.soltator.helpers.TopListBackendSaver;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.retrofit.ApiClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.network.NetworkUtils;
import retrofit2.Response;
import sorting.ListComparator;
import soltator.web.app.R;

public final class TopListsLoadTask extends AsyncTask<Void, Void, List<TopListBackend>>
{
    public static final int defaultFlag = 0;
    public final TopListsFragment fragment;

    public TopListsLoadTask(TopListsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public List<TopListBackend> doInBackground(Void... params)
    {
        TopListsFragment owner = fragment;
        // Stays null unless the response succeeds with a body; onPostExecute reads null as
        // failure.
        List<TopListBackend> topLists = null;
        try
        {
            CoreApplication.instance.getPreferences().getString("pref_key_country", "us");
            ApiClient.getInstance();
            // execute() blocks this worker thread, and its IOException is caught below.
            Response<List<TopListBackend>> response = ApiClient.getService().getTopLists(CoreApplication.getCurrentUserId(), "computational", CoreApplication.instance.getPreferences().getString("pref_key_country", "us"), CoreApplication.instance.getPreferences().getString("pref_key_state", null), false).execute();
            if (response.isSuccessful())
            {
                topLists = response.body();
                if (topLists != null)
                {
                    if (!topLists.isEmpty())
                    {
                        for (TopListBackend topList : topLists)
                        {
                            // Each list is saved before sorting, in the order the response
                            // returned them.
                            TopListBackendSaver.saveTopList(topList);
                        }
                    }
                    // The fragment gets the same list that Collections.sort then sorts in place,
                    // so owner.topLists ends up sorted. This field is written from the background
                    // thread.
                    owner.topLists = topLists;
                    Collections.sort(topLists, new ListComparator(1));
                    owner.topLists.size();
                }
            }
        }
        catch (IOException e)
        {
            Log.e("TopListsFragment", "IOException: " + e);
        }
        return topLists;
    }

    @Override
    public void onPostExecute(List<TopListBackend> topListBackends)
    {
        TopListsFragment owner = fragment;
        if (topListBackends != null)
        {
            ArrayList<TopListBackend> copy = new ArrayList<>();
            // Reads owner.topLists rather than the parameter; both refer to the list assigned in
            // doInBackground.
            for (TopListBackend topListBackend : owner.topLists)
            {
                copy.add(topListBackend);
            }
            // The fragment now holds a new ArrayList with the same elements, separate from the
            // response's list.
            owner.topLists = copy;
            owner.setViews();
        }
        else
        {
            try
            {
                // Error views are changed only while the fragment is attached, since getResources
                // needs a host.
                if (owner.isAdded())
                {
                    owner.viewFlipper.setDisplayedChild(2);
                    // A network that is up selects the networkconnectivity strings; no network
                    // selects the offline strings.
                    if (NetworkUtils.isNetworkAvailable())
                    {
                        owner.errorTitle.setText(owner.getResources().getString(R.string.networkconnectivity_title));
                        owner.errorDescription.setText(owner.getResources().getString(R.string.networkconnectivity_desc));
                    }
                    else
                    {
                        owner.errorTitle.setText(owner.getResources().getString(R.string.no_internet_connection));
                        owner.errorDescription.setText(owner.getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            }
            catch (Exception e)
            {
                Log.e("TopListsFragment", "Exception: " + e);
            }
        }
        // Runs after both branches, so the fragment never keeps a reference to a finished task.
        owner.loadTask = null;
    }
}

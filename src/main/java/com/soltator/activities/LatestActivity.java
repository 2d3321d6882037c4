/*
 * Loads a vintage from the local database by the "VINTAGE_ID" extra, asks for up to LIMIT of its
 * reviews filtered by the "rate" extra, and lists them as plain text rows. onCreate ends the
 * screen when no vintage is stored. Otherwise it hands the call to showReviews, which builds the
 * empty list first and then enqueues the call, so rows appear when the response arrives. yearOf
 * separately turns the vintage's year text into a number.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.InjectingLatestActivity;
import database.DatabaseHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The latest ratings of a vintage ("VINTAGE_ID") with one star value ("rate"), newest first.
 */
public class LatestActivity extends InjectingLatestActivity {

    /**
     * Sent as the limit argument of getReviewsForVintage, so at most this many reviews are asked
     * for per screen.
     */
    public static final int LIMIT = 50;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "VINTAGE_ID" extra falls back to id 0, and only a null result from load ends
        // the screen.
        Vintage vintage = DatabaseHelper.getVintageDao2().load(getIntent().getLongExtra("VINTAGE_ID", 0L));
        if (vintage == null) {
            supportFinishAfterTransition();
            return;
        }
        // "rate" defaults to 0 when absent and is passed unchanged as the third argument.
        showReviews(this, api.getReviewsForVintage(vintage.getId(), LIMIT, getIntent().getIntExtra("rate", 0)));
    }

    static Integer yearOf(Vintage vintage) {
        try {
            // "2015" gives 2015, and a null year gives null without parsing.
            return vintage.getYear() != null ? Integer.valueOf(vintage.getYear()) : null;
        } catch (NumberFormatException e) {
            // "N.V." and other non-years: all years.
            return null;
        }
    }

    /** Lists the reviews the call returns: each one's rating, author and note. */
    static void showReviews(BaseActivity activity, Call<List<ReviewBackend>> call) {
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The adapter starts empty and is only filled from the callback, which Retrofit runs on
        // the main thread on Android, so adapter.add can refresh the ListView directly.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        call.enqueue(new Callback<List<ReviewBackend>>() {
            @Override
            public void onResponse(Call<List<ReviewBackend>> c, Response<List<ReviewBackend>> response) {
                // An error status or a missing body leaves the list empty, with no message.
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                for (ReviewBackend review : response.body()) {
                    String author = review.user != null ? review.user.getAlias() : "";
                    String note = review.getNote() != null ? review.getNote() : "";
                    // A review with a rating printing as 4, alias "Ann" and note "Crisp" becomes
                    // "4★ Ann" and "Crisp" on two lines, while an empty note keeps it to one line.
                    adapter.add(review.getRating() + "\u2605 " + author + (note.isEmpty() ? "" : "\n" + note));
                }
            }

            // Network failures are ignored, and the list stays empty.
            @Override
            public void onFailure(Call<List<ReviewBackend>> c, Throwable t) {
            }
        });
    }
}

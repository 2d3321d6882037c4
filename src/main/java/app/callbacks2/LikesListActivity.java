/*
 * Shows the users who liked one activity, paging them from the REST API into a ListView. onCreate
 * resolves the activity id, wires an adapter over the shared likes list and starts the first load;
 * later loads come from the scroll listener. loadLikes sends a request only when
 * pageLoader.consume() returns true, and the callbacks reset the latch once the request ends.
 */
package app.callbacks2;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;

import app.feed2.UserRelationAdapter;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.helpers.BooleanLatch;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import soltator.web.app.R;

public class LikesListActivity extends Hilt_LikesListActivity {
    public ArrayList<LikeBasic> likes;
    public UserRelationAdapter adapter;
    public ListView likesListView;
    public int offset;
    public long activityId;
    public SoltatorGoRestInterface goRestApi;
    public final BooleanLatch pageLoader = new BooleanLatch();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        analyticsTracker.trackScreen("Android - Comment");
        setContentView(R.layout.likes_list_layout);
        likesListView = (ListView) findViewById(R.id.likes_listView);
        // A deep-link URI supplies the id through its activity_id query parameter. Without a URI
        // the intent extra is used, defaulting to 0.
        Uri data = getIntent().getData();
        if (data != null)
            activityId = Long.parseLong(data.getQueryParameter("activity_id"));
        else
            activityId = getIntent().getLongExtra("activity_id", 0);
        offset = 0;
        likes = new ArrayList<>();
        // The adapter wraps the same likes list that loadLikes appends to, so notifyDataSetChanged
        // is enough to show each new page.
        adapter = new UserRelationAdapter(this, likes, CoreApplication.getCurrentUserId());
        likesListView.setAdapter(adapter);
        likesListView.setOnScrollListener(new EndlessScrollListener(this));
        loadLikes();
        likesListView.setOnItemClickListener(new LikeItemClickListener(this));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        Objects.requireNonNull(getSupportActionBar()).setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    public final void loadLikes() {
        if (pageLoader.consume()) {
            goRestApi.getActivityLikes(activityId, offset, 100).enqueue(new retrofit2.Callback<LikeBasic[]>() {
                @Override
                public final void onResponse(retrofit2.Call<LikeBasic[]> call, retrofit2.Response<LikeBasic[]> response) {
                    // Resetting first, on every response, lets a later scroll request a page again
                    // even when this response was unsuccessful.
                    pageLoader.reset();
                    if (response.isSuccessful()) {
                        LikeBasic[] likesBasics = response.body();
                        if (likesBasics != null) {
                            final int length = likesBasics.length;
                            if (length > 0) {

                                ArrayList<LikeBasic> current = likes;

                                if (current != null) {
                                    current.addAll(new ArrayList<>(Arrays.asList(likesBasics)));
                                }
                                adapter.notifyDataSetChanged();
                                // The offset moves by the page size of 100 for each non-empty
                                // page. For example, after pages of 100 and 40 items it is 200,
                                // and the 40-item page also consumes pageLoader below.
                                offset += 100;
                            }

                            // A short page means there is nothing more to load.
                            if (length < 100) {
                                pageLoader.consume();
                            }
                        }
                    }
                }

                @Override
                public final void onFailure(retrofit2.Call<LikeBasic[]> call, Throwable ex) {
                    // A transport failure only reopens the latch and leaves offset unchanged, so
                    // the next scroll asks for the same page.
                    pageLoader.reset();
                }
            });
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Every finish, including the one from the home button, plays the left-in, right-out slide
        // animation.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

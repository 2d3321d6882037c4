package app.clicks2;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.RegionPageDetailActivity;

import app.adapters.WineryDetailAdapter;
import app.dispatch3.CallbackDispatcher;
import app.people.adapters.FollowersAdapter;
import com.soltator.helpers.SignInGate;

/**
 * A click that carries an id. Kind 7: the winery's location opens the page of region {@code id}.
 * Kind 23 (no id): a followers row's request toggle, which asks for sign-in first.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final long id;

    public IndexedClickListener(int kind, Object target, long id) {
        this.kind = kind;
        this.target = target;
        this.id = id;
    }

    public IndexedClickListener(Object target, int kind) {
        this(kind, target, 0L);
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 7: {
                WineryDetailAdapter adapter = (WineryDetailAdapter) target;
                Intent intent = new Intent(adapter.activity, RegionPageDetailActivity.class);
                intent.putExtra("object_id", id);
                adapter.activity.startActivity(intent);
                break;
            }
            case 23: {
                FollowersAdapter adapter = (FollowersAdapter) target;
                // Any kind other than 13 makes the dispatcher toggle the follow request.
                SignInGate.runIfSignedIn(adapter.context, new CallbackDispatcher(adapter, 23));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}

package app.clicks2;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.RegionPageDetailActivity;

import app.adapters.WineryDetailAdapter;

/**
 * A click that carries an id. Kind 7: the winery's location opens the page of region {@code id}.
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
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}

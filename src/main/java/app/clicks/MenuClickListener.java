package app.clicks;

import android.view.MenuItem;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final TasteProfileRegionsActivity target;

    public MenuClickListener(TasteProfileRegionsActivity tasteProfileRegionsActivity) {
        this.target = tasteProfileRegionsActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // -1 is RESULT_OK. The result is set before finishing so the caller receives it.
        this.target.setResult(-1);
        this.target.finish();
        this.target.supportFinishAfterTransition();
        return true;
    }
}

package sections;

import java.util.List;

import adapters.BaseAdapter2;
import app.sections.TextRowsSection;
import soltator.web.app.R;

/**
 * The page's key figures: for a grape the countries where it is grown most, for a region its
 * numbers of wineries and wines.
 */
public final class IntroSection extends TextRowsSection {
    public List<?> countries;
    public Integer wineriesCount;
    public Integer winesCount;

    public IntroSection(BaseAdapter2 host) {
        super(host);
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        if (countries != null) {
            for (Object country : countries) {
                rows.add(entryText(country));
            }
        }
        // The region page fills the counts without naming itself, so the list's context is used.
        android.content.Context context = host.recyclerView != null ? host.recyclerView.getContext() : page;
        if (context != null) {
            if (wineriesCount != null) {
                rows.add(context.getResources().getQuantityString(R.plurals.x_wineries, wineriesCount, String.valueOf(wineriesCount)));
            }
            if (winesCount != null) {
                rows.add(context.getResources().getQuantityString(R.plurals.x_wines, winesCount, String.valueOf(winesCount)));
            }
        }
    }
}

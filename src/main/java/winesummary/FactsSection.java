package winesummary;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter2;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineFacts;

/** Facts about the wine: the stored wine facts text first, then the summary's own facts. */
public final class FactsSection extends SummarySection {
    public Vintage vintage;
    public UserVintage userVintage;
    public List<Fact> facts = new ArrayList<>();
    public WineFacts wineFacts = new WineFacts();

    public FactsSection(FragmentActivity activity, BaseAdapter2 adapter) {
        super(activity, adapter);
    }

    /** One fact line. */
    public static final class Fact {
        public final String text;

        public Fact(String text) {
            this.text = text;
        }
    }

    /** The stored facts of the vintage's wine as one fact; null without a vintage or facts. */
    public static Fact findFact(Vintage vintage) {
        if (vintage == null || vintage.getWineFacts() == null || TextUtils.isEmpty(vintage.getWineFacts().getFacts())) {
            return null;
        }
        return new Fact(vintage.getWineFacts().getFacts());
    }

    /** Refills the list after the summary adapter set the fields. */
    public void updateFacts() {
        if (listAdapter != null) {
            listAdapter.items = buildItems();
            notifySectionChanged();
        }
    }

    @Override
    public List<?> buildItems() {
        List<Fact> items = new ArrayList<>();
        if (wineFacts != null && !TextUtils.isEmpty(wineFacts.getFacts())) {
            items.add(new Fact(wineFacts.getFacts()));
        }
        if (facts != null) {
            items.addAll(facts);
        }
        return items;
    }

    @Override
    protected CharSequence describe(Object item) {
        return ((Fact) item).text;
    }
}

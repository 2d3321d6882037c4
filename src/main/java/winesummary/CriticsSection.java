/*
 * A summary section that puts the vintage's critic reviews and its awards in one list and formats
 * each according to its type. buildItems makes a fresh list on every call.
 */
package winesummary;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import adapters.BaseAdapter2;
import com.soltator.databasemanager.vivinomodels.Award;
import com.soltator.databasemanager.vivinomodels.WineCriticReview;

/** The critics' scores of the vintage, then its competition awards. */
public final class CriticsSection extends SummarySection {
    public List<WineCriticReview> criticReviews = new ArrayList<>();
    public List<Award> awards = new ArrayList<>();

    public CriticsSection(FragmentActivity activity, BaseAdapter2 adapter) {
        super(activity, adapter);
    }

    @Override
    public List<?> buildItems() {
        // The copy holds the reviews first, then the awards; later changes to either field show
        // only after the next build.
        List<Object> items = new ArrayList<>(criticReviews);
        items.addAll(awards);
        return items;
    }

    /** "Critic: score", or "Competition year: medal" for an award; missing parts are left out. */
    @Override
    protected CharSequence describe(Object item) {
        if (item instanceof WineCriticReview) {
            WineCriticReview review = (WineCriticReview) item;
            String critic = review.wineCritic != null ? review.wineCritic.getName() : null;
            return join(critic, review.score);
        }
        // Anything that is not a review is cast to Award, since buildItems adds only these two
        // kinds.
        Award award = (Award) item;
        String competition = award.competition != null ? award.competition.getName() : null;
        // Competition "Decanter", year 2019 and medal "Gold" give "Decanter 2019: Gold"; a year of
        // 0 gives "Decanter: Gold". Without a medal, the trophy is used.
        if (competition != null && award.year > 0) {
            competition = competition + " " + award.year;
        }
        return join(competition, award.medal != null ? award.medal : award.trophy);
    }

    private static String join(String name, String value) {
        // With both parts null the line is null; with only a value, it shows alone.
        if (name == null) {
            return value;
        }
        return value == null ? name : name + ": " + value;
    }
}

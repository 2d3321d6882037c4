/*
 * Builds a sectioned list of wine club reasons: an optional title section, then one reason section
 * wrapping the list, activity, listener and two enabled flags. With a null or empty list the
 * constructor returns early and adds no sections. The title section is added only for a non-empty
 * title, while the subtitle is passed on whether it is empty or not.
 */
package adapters;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.market.bands.WineClubReasonAdapter;
import checkout.TitleItem;
import com.soltator.jsonModels.WineClubReason;
import adapters.ListBindAdapter;

import java.util.List;

public final class WineClubReasonsSection extends ListBindAdapter {

    public interface ReasonSelectionListener {
    }

    public WineClubReasonsSection(AppCompatActivity appCompatActivity, String title, String subtitle, List<WineClubReason> list, ReasonSelectionListener reasonSelectionListener, boolean primaryEnabled, boolean secondaryEnabled) {
        if (list == null || list.isEmpty()) {
            return;
        }
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(title)) {
            addSection(new TitleItem(this, title, subtitle));
        }
        addSection(new WineClubReasonAdapter(this, appCompatActivity, list, reasonSelectionListener, primaryEnabled, secondaryEnabled));
    }
}

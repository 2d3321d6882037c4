package dispatch;

import com.google.android.material.chip.ChipGroup;
import com.soltator.elbevik.R;
import com.soltator.elbevik.activities.UserPreferenceActivity;

/**
 * Chip group listener shared by screens; kind 12 is the taste profile's styles / grapes / regions
 * switch, which shows the chosen tab set in the pager and tracks the tab.
 */
public final class ChipCheckedChangeListener implements ChipGroup.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public ChipCheckedChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        if (kind != 12) {
            throw new IllegalStateException("Unknown chip listener kind " + kind);
        }
        UserPreferenceActivity activity = (UserPreferenceActivity) target;
        // The activity's field names are crossed: grapesTab holds the region tabs and regionsTab
        // the grape tabs.
        if (checkedId == R.id.styles) {
            activity.setPagerAdapter(activity.stylesTab);
        } else if (checkedId == R.id.grapes) {
            activity.setPagerAdapter(activity.regionsTab);
        } else if (checkedId == R.id.regions) {
            activity.setPagerAdapter(activity.grapesTab);
        } else {
            return;
        }
        activity.binding.chipIndicator.moveTo(group.findViewById(checkedId));
        activity.trackTabShown(checkedId);
    }
}

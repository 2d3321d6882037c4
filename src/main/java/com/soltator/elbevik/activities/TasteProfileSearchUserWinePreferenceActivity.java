package com.soltator.elbevik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.List;

import app.analytics.AnalyticsTracker;
import app.ui.clicks.MultiClickListener;
import browse.BrowseSection;
import database.DatabaseHelper;

/**
 * A style, region or grape of the taste search ("taste profile search type", "... type id",
 * "type_of"): one the user already likes or dislikes, with the choice to remove that preference,
 * or one without a preference, which the user can like.
 */
public class TasteProfileSearchUserWinePreferenceActivity extends BaseActivity {

    public BrowseSection searchType = BrowseSection.WINE_STYLE;
    public long typeId;
    public TypeOf typeOf;
    public ObjectTypeId objectType = ObjectTypeId.STYLE;
    /** The signal sent when the user likes the object. */
    public SignalType.Name likeSignal = SignalType.Name.UWP_REGIONAL_STYLE_POS;
    /** The name the search was made with, for tracking. */
    public String searchFilter;

    public AnalyticsTracker.AnalyticsEvent getEvent() {
        return getTrackingAction();
    }

    public String getTypeName() {
        return getTrackingType();
    }

    /** The event of actions on this page (e.g. removing the preference). */
    public AnalyticsTracker.AnalyticsEvent getTrackingAction() {
        return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION;
    }

    /** The event sent when the page is shown. */
    public AnalyticsTracker.AnalyticsEvent getTrackingShow() {
        return AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_SHOW;
    }

    public String getTrackingType() {
        return "Search, preference";
    }

    public String getSecondaryKey() {
        return "Category";
    }

    public String getSecondaryValue() {
        return searchType.category;
    }

    public String getPageName() {
        return "User preference";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getSerializableExtra("taste profile search type") instanceof BrowseSection) {
            searchType = (BrowseSection) getIntent().getSerializableExtra("taste profile search type");
        }
        typeId = getIntent().getLongExtra("taste profile search type id", 0L);
        typeOf = (TypeOf) getIntent().getSerializableExtra("type_of");
        searchFilter = getIntent().getStringExtra("search_filter");

        // The callers hand over only the id; the name is the stored style's (region's, grape's).
        String name;
        if (searchType == BrowseSection.REGION) {
            objectType = ObjectTypeId.REGION;
            likeSignal = SignalType.Name.UWP_WINE_REGION_POS;
            Region region = DatabaseHelper.getRegionDao2().load(typeId);
            name = region != null ? region.getName() : null;
        } else if (searchType == BrowseSection.GRAPE) {
            objectType = ObjectTypeId.GRAPE;
            likeSignal = SignalType.Name.UWP_GRAPE_TYPE_POS;
            Grape grape = DatabaseHelper.getGrapeDao2().load(typeId);
            name = grape != null ? grape.getName() : null;
        } else {
            WineStyle style = DatabaseHelper.getWineStyleDao2().load(typeId);
            name = style != null ? style.getName() : null;
        }
        List<UserWinePreference> preferences = DatabaseHelper.getDaoSession().getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(objectType),
                        UserWinePreferenceDao.Properties.ObjectId.eq(typeId))
                .list();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(this);
        text.setText(TextUtils.isEmpty(name) ? searchType.category : name);
        root.addView(text);
        if (preferences.isEmpty()) {
            Button like = new Button(this);
            like.setText("\uD83D\uDC4D");
            like.setOnClickListener(v -> onLike());
            root.addView(like);
        } else {
            Button remove = new Button(this);
            remove.setText(android.R.string.cancel);
            remove.setOnClickListener(new MultiClickListener(12, this, preferences.get(0)));
            root.addView(remove);
        }
        setContentView(root);
        AnalyticsTracker.getInstance().trackEvent(getTrackingShow(), "Type", getTrackingType(),
                getSecondaryKey(), getSecondaryValue(), "Page", getPageName());
    }

    /**
     * Keeps the liked object as a declared INTERESTED preference of the user, sends its like signal,
     * and hands the choice back to the search, as the signal screen does.
     */
    public void onLike() {
        DatabaseHelper.getDaoSession().getUserWinePreferenceDao().insert(new UserWinePreference(null,
                CoreApplication.getCurrentUserId(), typeId, objectType, TypeOf.DECLARED, WinePreferenceGroup.INTERESTED));
        SendSignalWorker.Enqueuer.enqueueSignal(this, new SignalInput(likeSignal, typeId));
        setResult(RESULT_OK, getIntent().putExtra("taste profile search signal type", true));
        supportFinishAfterTransition();
    }
}

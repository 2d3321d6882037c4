package app.clicks;

import android.content.Intent;
import android.view.View;

import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.activities.WineClubManagementPreviewActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.fragments.ProfileHostFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.wine_adventure.activities.FlurpActivity;

import adventure.ui.ProfileAdventuresBinder;
import market.WineClubBannerBinder;
import wine.WineColor;

/**
 * One click listener for several screens. kind picks the action, and target must be of the type
 * that case casts to.
 */
public final class ScreenClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ScreenClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Confirm button of the subscription change preview.
                ((WineClubManagementPreviewActivity) target).submitSubscriptionChange();
                break;
            case 2: {
                // The club preview of the market banner opens the club's page.
                WineClubBannerBinder binder = (WineClubBannerBinder) target;
                WineClub club = (WineClub) binder.getItem3(0);
                Intent intent = new Intent(binder.activity, WineClubMainActivity.class);
                if (club.id != null) {
                    intent.putExtra("wine_club_id", club.id.longValue());
                }
                intent.putExtra("wine_club", club);
                binder.activity.startActivity(intent);
                break;
            }
            case 3:
                ((TasteProfileQuestionnairePreferredStyleFragment) target).setupSelectionListener(v, WineColor.RED);
                break;
            case 5:
                // A tap beside the card behaves like back: the card scrolls back to its start.
                ((FlurpActivity) target).onBackPressed();
                break;
            case 7:
                // An adventure tile of the empty state leads to the adventure library.
                ((ProfileHostFragment) ((ProfileAdventuresBinder) target).getCallback()).openAdventureLibrary();
                break;
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}

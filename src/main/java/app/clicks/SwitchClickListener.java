package app.clicks;

import android.content.Intent;
import android.view.View;

import com.soltator.CoreApplication;
import com.soltator.elbevik.activities.OrderHistoryActivity;
import com.soltator.elbevik.activities.UserPreferenceActivity;
import com.soltator.elbevik.activities.WineClubMainActivity;
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.elbevik.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;
import com.soltator.fragments.ProfileHostFragment;
import com.soltator.jsonModels.WineClubBody;
import com.soltator.retrofit.ApiClient;

import adapters.TasteTabsAdapter;
import adventure.ui.ProfileAdventuresBinder;
import app.rating.Navigator;
import app.ui.WineClubMaxPricePickerCallback;

/**
 * One click listener for several screens. kind picks the action, and target must be of the type
 * that case casts to.
 */
public final class SwitchClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public SwitchClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // The third taste tab lists the styles the user likes.
                UserPreferenceActivity activity = (UserPreferenceActivity) target;
                TasteTabsAdapter adapter = (TasteTabsAdapter) activity.binding.viewPager.getAdapter();
                activity.binding.viewPager.setCurrentItem(adapter.indexOfTab(TasteTabsAdapter.Tab.LIKE), true);
                break;
            }
            case 1:
                // "See your first box" starts the club presentation.
                ((WineClubMainActivity) target).startPresentation();
                break;
            case 3:
                // "Go to your orders" on the prepared box opens the order history.
                v.getContext().startActivity(new Intent(v.getContext(), OrderHistoryActivity.class));
                break;
            case 4: {
                // The user's picture opens their own profile.
                TasteProfileQuestionnaireCompleteFragment fragment = (TasteProfileQuestionnaireCompleteFragment) target;
                Navigator.openUserProfile(fragment.requireActivity(), CoreApplication.getCurrentUserId());
                break;
            }
            case 5: {
                // Done sends the chosen price option; the sheet closes when the request ends. With
                // no option chosen there is nothing to send.
                WineClubMaximumPricePickerBottomSheetDialogFragment sheet = (WineClubMaximumPricePickerBottomSheetDialogFragment) target;
                if (sheet.wineClubOptions == null || sheet.subscriptionInfo == null || sheet.subscriptionInfo.id == null) {
                    sheet.dismissAllowingStateLoss();
                    break;
                }
                WineClubBody body = new WineClubBody(null, null, null, null, sheet.wineClubOptions, null);
                ApiClient.getService()
                        .updateWineClubSubscription(sheet.wineClubId, sheet.subscriptionInfo.id, body)
                        .enqueue(new WineClubMaxPricePickerCallback(sheet));
                break;
            }
            case 8:
                // "Show all" opens the adventure library.
                ((ProfileHostFragment) ((ProfileAdventuresBinder) target).getCallback()).openAdventureLibrary();
                break;
            default:
                throw new IllegalArgumentException("Unknown click kind " + kind);
        }
    }
}

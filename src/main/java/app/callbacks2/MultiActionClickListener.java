/*
 * Runs one of three click actions, picked by the action code given at construction. The three
 * untyped fields payload, itemData and extra are cast to different types in each branch. Action 0
 * toggles a flavor keyword in a keyword adapter and reloads reviews when online. Action 1 opens
 * delivery instructions for a cart. Any other value forwards to a static SDK method. The caller
 * must pair each action code with objects of the matching types, or the casts throw
 * ClassCastException when the view is clicked.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.checkout.DeliveryInstructionsHelper;
import app.network.NetworkUtils;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.checkout.activities.DeliveryInstructionsActivityWithBottomSheetBehaviour;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.views.designcomponents.CustomTextInputFieldWithError;

import io.didomi.sdk.purpose.common.model.PurposeCategory;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * The view holder for action 0, the text input field for action 1, and a Button otherwise.
     */
    public final Object extra;

    /**
     * A FlavorKeyword for action 0, the hosting AppCompatActivity for action 1, and a
     * PurposeCategory otherwise.
     */
    public final Object itemData;
    /**
     * Selects the branch in onClick; any value other than 0 or 1 goes to the default branch.
     */
    public final int action;
    /**
     * A KeywordAdapter for action 0, a CartBackend for action 1, and a v5_2 instance otherwise.
     */
    public final Object payload;

    public MultiActionClickListener(int action, Object payload, Object itemData, Object extra) {
        this.action = action;
        this.payload = payload;
        this.itemData = itemData;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ReviewsByTasteActivity.KeywordAdapter adapter = (ReviewsByTasteActivity.KeywordAdapter) payload;
                FlavorKeyword keyword = (FlavorKeyword) itemData;
                RecyclerView.ViewHolder holder = (ReviewsByTasteActivity.KeywordAdapter.KeywordViewHolder) extra;
                boolean online = NetworkUtils.isNetworkAvailable();
                ReviewsByTasteActivity activity = (ReviewsByTasteActivity) adapter.context;
                // When offline, the selection is left untouched and only a long snackbar is shown.
                if (online) {
                    // toggle the keyword; with nothing selected the default keywords are used
                    ArrayList selected = adapter.selectedKeywords;
                    if (selected.contains(keyword)) {
                        selected.remove(keyword);
                    } else {
                        selected.add(keyword);
                    }
                    // Example: unselecting the only selected keyword leaves the list empty, so the
                    // whole adapter.keywords list is loaded instead.
                    List keywords = selected.isEmpty() ? adapter.keywords : selected;
                    activity.loadReviewsForKeywords(keywords);
                    // Redraws only the clicked row, so that its selected state matches the toggle.
                    // The holder's current position is read at click time.
                    adapter.notifyItemChanged(holder.getAdapterPosition());
                } else {
                    Snackbar.make(activity.findViewById(android.R.id.content),
                            R.string.please_make_sure_you_are_online, Snackbar.LENGTH_LONG).show();
                }
                break;
            }
            case 1: {
                CartBackend backend = (CartBackend) payload;
                AppCompatActivity activity = (AppCompatActivity) itemData;
                CustomTextInputFieldWithError inputField = (CustomTextInputFieldWithError) extra;
                // A support value of exactly 1 uses the helper; any other value starts the
                // bottom-sheet activity with the cart id and the current text, using request code
                // 1000 for the result.
                if (backend.merchant.shipping_options.deliveryInstructions.support.intValue() == 1) {
                    DeliveryInstructionsHelper.open(activity, inputField.getText());
                } else {
                    long id = backend.id;
                    String text = inputField.getText();
                    Intent intent = new Intent(activity, DeliveryInstructionsActivityWithBottomSheetBehaviour.class);
                    intent.putExtra("ARG_SHOPPING_CART_ID", id);
                    intent.putExtra("delivery_instructions_text", text);
                    activity.startActivityForResult(intent, 1000);
                }
                break;
            }
            default:
                // Every other action code passes the three fields, cast, along with the clicked
                // view to this static method.
                io.didomi.sdk.v5_2.R((io.didomi.sdk.v5_2) payload, (PurposeCategory) itemData, (Button) extra, view);
                break;
        }
    }
}

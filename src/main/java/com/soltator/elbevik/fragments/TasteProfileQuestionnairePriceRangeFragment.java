/*
 * Asks the user for a price range on a MultiSlider. onCreateView checks that eight child views
 * exist but stores only the root, the confirm button and the slider background in a
 * PriceRangeBinding. onViewCreated builds a PriceRangeSliderController over the view and calls its
 * setup. It then gives the confirm button a listener that receives this fragment and that
 * controller. The Listener interface carries a minimum, a maximum and a Currency, and it is set
 * only when the host implements it.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.stripe.android.view.w_2;
import com.soltator.elbevik.R;

import databinding.PriceRangeBinding;

import io.apptik.widget.MultiSlider;

import pricerange.PriceRangeSliderController;

import java.util.Currency;

public class TasteProfileQuestionnairePriceRangeFragment extends Fragment {

    public interface Listener {

        void onPriceRangeSelected(int min, int max, Currency currency);
    }

    public static final int DEFAULT_INT_VALUE = 0;

    /**
     * Null unless the attaching context implements Listener.
     */
    public Listener listener;
    public PriceRangeBinding binding;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_price_range, container, false);
        // i tracks the id being looked up, so the exception below names the first missing view;
        // for example, a missing slider reports R.id.price_range_seek_bar.
        int i = R.id.bottle_usage;
        TextView bottleUsage = (TextView) ViewBindings.findChildViewById(root, i);
        if (bottleUsage != null) {
            i = R.id.confirm;
            Button confirm = (Button) ViewBindings.findChildViewById(root, i);
            if (confirm != null) {
                i = R.id.message;
                TextView message = (TextView) ViewBindings.findChildViewById(root, i);
                if (message != null) {
                    i = R.id.price_range_dash;
                    TextView dash = (TextView) ViewBindings.findChildViewById(root, i);
                    if (dash != null) {
                        i = R.id.price_range_max_value;
                        TextView max = (TextView) ViewBindings.findChildViewById(root, i);
                        if (max != null) {
                            i = R.id.price_range_min_value;
                            TextView min = (TextView) ViewBindings.findChildViewById(root, i);
                            if (min != null) {
                                i = R.id.price_range_seek_bar;
                                MultiSlider slider = (MultiSlider) ViewBindings.findChildViewById(root, i);
                                if (slider != null) {
                                    i = R.id.price_seek_background;
                                    View background = ViewBindings.findChildViewById(root, i);
                                    if (background != null) {
                                        // The text views and the slider are only checked for
                                        // presence here. The binding keeps the confirm button and
                                        // the background view.
                                        binding = new PriceRangeBinding((ConstraintLayout) root, confirm, background);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only if a lookup returned null. getResourceName turns the id into a readable
        // name for the message.
        String missingId = root.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new controller is made for each created view and is not stored in a field. After this
        // method it is reachable only through the confirm listener built with it.
        final PriceRangeSliderController controller = new PriceRangeSliderController(view);
        controller.setup(null);
        // Depends on onCreateView having assigned binding, which happens only when every required
        // view was found.
        binding.confirmButton.setOnClickListener(new w_2(15, this, controller));
    }
}

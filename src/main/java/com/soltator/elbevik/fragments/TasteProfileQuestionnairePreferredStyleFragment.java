/*
 * Lets the user pick a preferred wine style from six tappable options, plus an "other types"
 * checkbox. onCreateView looks up each child view by id and wraps them in a RatingBinding, failing
 * fast with the name of the first missing id. onViewCreated then relies on that binding to
 * register the six options in clickableViews and give each its own listener.
 * setupSelectionListener strips the listeners from every registered option before pulsing the
 * chosen one, so only one choice can go through.
 */
package com.soltator.elbevik.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBindings;

import com.amazon.aps.ads.a_2;
import com.soltator.elbevik.R;

import app.ui.binding.RatingBinding;

import app.market.bands.ClickHandler;
import app.market.bands.ViewClickListener;

import app.clicks.ScreenClickListener;

import wine.WineColor;

import app.ui.OnboardingClickListener;
import questionnaire.PreferenceCheckListener;
import app.ui.ViewActionClickListener;

import app.market.ButtonPulseHelper;

import java.util.ArrayList;

public class TasteProfileQuestionnairePreferredStyleFragment extends Fragment {

    public interface Listener {

        void onStyleSelected(@Nullable WineColor preferredWineColors);
    }

    public static final int DEFAULT_INT_VALUE = 0;

    /**
     * Assigned only when onCreateView finds every view. onViewCreated dereferences it, so that
     * call order is required.
     */
    public RatingBinding binding;
    public Listener listener;
    /**
     * Holds the six style options (red, white, sparkling, rose, fortified, dessert) whose click
     * listeners setupSelectionListener removes. The otherTypes checkbox is not in it.
     */
    public final ArrayList<View> clickableViews = new ArrayList<View>();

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
        View view = inflater.inflate(R.layout.fragment_taste_profile_questionnaire_preferred_style, container, false);
        // i always holds the id currently being looked up, so on failure it names the first
        // missing view; for example, if rose is absent, i equals R.id.rose.
        int i = R.id.dessert;
        TextView dessert = (TextView) ViewBindings.findChildViewById(view, i);
        if (dessert != null) {
            i = R.id.fortified;
            TextView fortified = (TextView) ViewBindings.findChildViewById(view, i);
            if (fortified != null) {
                i = R.id.group_others;
                Group mainGroup = (Group) ViewBindings.findChildViewById(view, i);
                if (mainGroup != null) {
                    i = R.id.group_red_white_sparkling;
                    Group typesGroup = (Group) ViewBindings.findChildViewById(view, i);
                    if (typesGroup != null) {
                        i = R.id.message;
                        TextView message = (TextView) ViewBindings.findChildViewById(view, i);
                        if (message != null) {
                            i = R.id.other_types;
                            CheckBox otherTypes = (CheckBox) ViewBindings.findChildViewById(view, i);
                            if (otherTypes != null) {
                                i = R.id.red;
                                TextView red = (TextView) ViewBindings.findChildViewById(view, i);
                                if (red != null) {
                                    i = R.id.rose;
                                    TextView rose = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (rose != null) {
                                        i = R.id.sparkling;
                                        TextView sparkling = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (sparkling != null) {
                                            i = R.id.white;
                                            TextView white = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (white != null) {
                                                // The cast requires the layout root to be a
                                                // ConstraintLayout, otherwise a ClassCastException
                                                // is thrown here.
                                                binding = new RatingBinding((ConstraintLayout) view, dessert, fortified, mainGroup, typesGroup, message, otherTypes, red, rose, sparkling, white);
                                                return view;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its resource name for the message.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Cleared first so that a recreated view does not leave stale entries from the previous
        // view in the list.
        clickableViews.clear();
        clickableViews.add(binding.red);
        clickableViews.add(binding.white);
        clickableViews.add(binding.sparkling);

        binding.red.setOnClickListener(new ScreenClickListener(this, 3));
        binding.white.setOnClickListener(new ViewActionClickListener(this, 0));
        binding.sparkling.setOnClickListener(new ClickHandler(this, 2));

        clickableViews.add(binding.rose);
        clickableViews.add(binding.fortified);
        clickableViews.add(binding.dessert);

        binding.rose.setOnClickListener(new com.facebook.d_2(this, 23));
        binding.fortified.setOnClickListener(new OnboardingClickListener(this, 1));
        binding.dessert.setOnClickListener(new ViewClickListener(this, 1));
        // The checkbox gets a checked-change listener instead of a click listener. Because it is
        // not in clickableViews, it stays active after a style is picked.
        binding.otherTypes.setOnCheckedChangeListener(new PreferenceCheckListener(this));
    }

     /**
      * The removed listeners are not restored here; they come back only when onViewCreated runs
      * again for a new view.
      */
     public final void setupSelectionListener(View selectedView, final WineColor style) {

        // Disable further clicks on all style options
        for (View v : clickableViews) {
            v.setOnClickListener(null);
        }

        // pulseButton receives the tapped view and an object built from this fragment and the
        // chosen style.
        ButtonPulseHelper.pulseButton(selectedView, new a_2(7, this, style));
    }
}

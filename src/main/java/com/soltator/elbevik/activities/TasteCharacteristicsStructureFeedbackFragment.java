/*
 * Bottom sheet where the user sets the taste structure of one vintage, with one slider for each
 * dimension that fits its wine type. onCreate reads the vintage id, wine type and the wine's and
 * user's structures from the arguments. setupDialog then chooses the dimensions, seeds each slider
 * through getDimensionValue, and builds the headings from the user's entry for the wine's style.
 * The sliders write directly into shared DimensionItem objects, and Done copies them into a new
 * userStructure before dismissing. A dismissListener, if one is set, is called on dismiss or
 * cancel and can then read userStructure.
 */
package com.soltator.elbevik.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helpers2.RequestStatus;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleLevel;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.elbevik.R;

import database.DatabaseHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {

    public static final int DEFAULT_ID = 0;
    private static final String ARG_OPENED_AFTER_ADDING_REVIEW = "ARG_OPENED_AFTER_ADDING_REVIEW";
    /**
     * Read from "VINTAGE_ID"; getLong returns 0 when the key is absent.
     */
    public long vintageId;
    /**
     * Boxed so that null can mark the key as absent, which a plain getLong would hide behind its
     * default of 0.
     */
    public Long localUserVintageId = null;
    private static final String ARG_WINE_TYPE = "ARG_WINE_TYPE";
    private static final String ARG_TASTE_CHARACTERISTICS_STRUCTURE = "ARG_TASTE_CHARACTERISTICS_STRUCTURE";
    private static final String ARG_USER_TASTE_CHARACTERISTICS_STRUCTURE = "ARG_USER_TASTE_CHARACTERISTICS_STRUCTURE";
    public boolean openedAfterReview;
    public WineType wineType;
    /**
     * The wine's own structure values. They are used only where the matching userStructure value
     * is null.
     */
    public TasteCharacteristics.Structure structure;
    /**
     * The user's values: they take precedence when seeding the sliders, and Done replaces them
     * with the edited set.
     */
    public TasteCharacteristics.Structure userStructure;
    public DismissListener dismissListener;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTransparentBackground);

        // Without arguments there is nothing to edit, so the sheet closes at once.
        if (getArguments() == null) {
            dismiss();
            return;
        }

        vintageId = getArguments().getLong("VINTAGE_ID");

        if (getArguments().containsKey("LOCAL_USER_VINTAGE_ID")) {
            localUserVintageId = getArguments().getLong("LOCAL_USER_VINTAGE_ID");
        }

        openedAfterReview = getArguments().getBoolean(ARG_OPENED_AFTER_ADDING_REVIEW, false);

        wineType = (WineType) getArguments().getSerializable(ARG_WINE_TYPE);
        structure = (TasteCharacteristics.Structure) getArguments().getSerializable(ARG_TASTE_CHARACTERISTICS_STRUCTURE);
        userStructure = (TasteCharacteristics.Structure) getArguments().getSerializable(ARG_USER_TASTE_CHARACTERISTICS_STRUCTURE);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDialogDismissed();
        }
    }

    /**
     * A cancel, such as a back press or a tap outside, notifies the listener as well.
     */
    @Override
    public final void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);

        if (dismissListener != null) {
            dismissListener.onDialogDismissed();
        }
    }

    /**
     * Returns the starting value for one dimension: the user's value if set, otherwise the wine's,
     * otherwise 3.0. For example, with userStructure.acidity null and structure.acidity 2.4 it
     * returns 2.4, and with both null it returns 3.0.
     */
    public final float getDimensionValue(StructureDimension dimension) {
        float value;

        switch (dimension) {
            case INTENSITY: {
                value = userStructure != null && userStructure.intensity != null ? userStructure.intensity : structure != null && structure.intensity != null ? structure.intensity : 3.0F;
                break;
            }
            case TANNIN: {
                value = userStructure != null && userStructure.tannin != null ? userStructure.tannin : structure != null && structure.tannin != null ? structure.tannin : 3.0F;
                break;
            }
            case SWEETNESS: {
                value = userStructure != null && userStructure.sweetness != null ? userStructure.sweetness : structure != null && structure.sweetness != null ? structure.sweetness : 3.0F;
                break;
            }
            case ACIDITY: {
                value = userStructure != null && userStructure.acidity != null ? userStructure.acidity : structure != null && structure.acidity != null ? structure.acidity : 3.0F;
                break;
            }
            case FIZZINESS: {
                value = userStructure != null && userStructure.fizziness != null ? userStructure.fizziness : structure != null && structure.fizziness != null ? structure.fizziness : 3.0F;
                break;
            }
            default: {
                value = 3.0F;
                break;
            }
        }
        return value;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public final void setupDialog(final Dialog dialog, int style) {
        super.setupDialog(dialog, style);

        final View contentView = View.inflate(getContext(), R.layout.taste_characteristics_structure_feedback, null);
        dialog.setContentView(contentView);

        // Turns off dragging of the sheet. If the bottom sheet view cannot be found, the exception
        // is swallowed and the sheet stays draggable.
        try {
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(getDialog().getWindow().getDecorView().findViewById(com.google.android.material.R.id.design_bottom_sheet));
            behavior.setDraggable(false);
        } catch (Exception ignore) {
        }

        final TextView heading = (TextView) contentView.findViewById(R.id.heading);
        final TextView subHeading = (TextView) contentView.findViewById(R.id.sub_heading);

        final Vintage vintage = DatabaseHelper.getVintageDao2().load(vintageId);

        String regionLocalName = null;
        String regionalVarietalName = null;
        String level = null;

        // The names come from the current user's entry for the wine's style. If the vintage, its
        // local wine, the style id or that entry is missing, the level and both names stay null.
        if (vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getStyle_id() != null) {
            // The current user's entry for this wine's style
            QueryBuilder query = DatabaseHelper.getUserWineStyleDao2().queryBuilder();
            WhereCondition userCondition = RequestStatus.whereCurrentUser(UserWineStyleDao.Properties.User_id);
            WhereCondition[] conditions = {UserWineStyleDao.Properties.Style_id.eq(vintage.getLocal_wine().getStyle_id())};
            query.where(userCondition, conditions);
            query.limit(1);
            UserWineStyle userWineStyle = (UserWineStyle) query.unique();

            if (userWineStyle != null) {
                WineStyleLevel wineStyleLevel = userWineStyle.getWineStyleLevel();
                level = wineStyleLevel != null ? wineStyleLevel.getName() : null;

                WineStyle wineStyle = userWineStyle.getWineStyle();
                regionLocalName = wineStyle != null ? wineStyle.getRegional_name() : null;
                regionalVarietalName = wineStyle != null ? wineStyle.getVarietal_name() : null;
            }
        }

        // After a review, the sub heading needs the level and both names; otherwise only the two
        // names are needed. When a needed value is missing, the sub heading keeps its layout text.
        if (openedAfterReview) {
            heading.setText(R.string.help_us_describe_the_taste);

            if (level != null && regionLocalName != null && regionalVarietalName != null) {
                subHeading.setText(getString(R.string.as_an_level_of_regional_varietal_we_would_love_your_help_describing_this_wine_to_other_soltator_users, level, regionLocalName, regionalVarietalName));
            }
        } else {
            heading.setText(R.string.taste_characteristics);

            if (regionLocalName != null && regionalVarietalName != null) {
                subHeading.setText(getString(R.string.based_on_a_typical_regional_varietal, regionLocalName, regionalVarietalName));
            }
        }

        final ArrayList<DimensionItem> items = new ArrayList<>();

        // Red gets four sliders, and only sparkling gets fizziness. White, rose, fortified and
        // dessert share intensity, sweetness and acidity. The order added here is the order of the
        // sliders on screen.
        if (wineType != null) {
            switch (wineType) {
                case RED: {
                    items.add(new DimensionItem(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    items.add(new DimensionItem(StructureDimension.TANNIN, getDimensionValue(StructureDimension.TANNIN)));
                    items.add(new DimensionItem(StructureDimension.SWEETNESS, getDimensionValue(StructureDimension.SWEETNESS)));
                    items.add(new DimensionItem(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    break;
                }
                case WHITE: {
                    items.add(new DimensionItem(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    items.add(new DimensionItem(StructureDimension.SWEETNESS, getDimensionValue(StructureDimension.SWEETNESS)));
                    items.add(new DimensionItem(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    break;
                }
                case SPARKLING: {
                    items.add(new DimensionItem(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    items.add(new DimensionItem(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    items.add(new DimensionItem(StructureDimension.FIZZINESS, getDimensionValue(StructureDimension.FIZZINESS)));
                    break;
                }
                case ROSE:
                case FORTIFIED:
                case DESSERT: {
                    items.add(new DimensionItem(StructureDimension.INTENSITY, getDimensionValue(StructureDimension.INTENSITY)));
                    items.add(new DimensionItem(StructureDimension.SWEETNESS, getDimensionValue(StructureDimension.SWEETNESS)));
                    items.add(new DimensionItem(StructureDimension.ACIDITY, getDimensionValue(StructureDimension.ACIDITY)));
                    break;
                }
            }
        }

        // A null wine type, or a type not listed above, yields no sliders, so the sheet closes
        // instead of showing an empty list.
        if (items.isEmpty()) {
            dismiss();
            return;
        }

        final RecyclerView recycleView = (RecyclerView) contentView.findViewById(R.id.recycler_view_structure);
        recycleView.setAdapter(new DimensionAdapter(getContext(), items));

        contentView.findViewById(R.id.done).setOnClickListener(v -> {
            // Only the dimensions shown are set here, so a red wine's fizziness, for example, is
            // left unset.
            TasteCharacteristics.Structure updatedStructure = new TasteCharacteristics.Structure();

            for (DimensionItem item : items) {
                if (item.dimension == StructureDimension.INTENSITY) {
                    updatedStructure.intensity = item.value;
                } else if (item.dimension == StructureDimension.TANNIN) {
                    updatedStructure.tannin = item.value;
                } else if (item.dimension == StructureDimension.SWEETNESS) {
                    updatedStructure.sweetness = item.value;
                } else if (item.dimension == StructureDimension.ACIDITY) {
                    updatedStructure.acidity = item.value;
                } else if (item.dimension == StructureDimension.FIZZINESS) {
                    updatedStructure.fizziness = item.value;
                }
            }

            // Set before dismiss so the listener, called from onDismiss, finds the edited values.
            userStructure = updatedStructure;
            dismiss();
        });
    }

    /**
     * One slider's dimension and current value. The slider listener and the Done handler share the
     * same instance, so edits reach Done without any copying.
     */
    public static final class DimensionItem {

        public final StructureDimension dimension;
        public float value;

        public DimensionItem(StructureDimension dimension, float value) {
            this.dimension = dimension;
            this.value = value;
        }
    }

    public static final class DimensionAdapter extends RecyclerView.Adapter<DimensionAdapter.DimensionViewHolder> {

        public final Context context;
        public final List<DimensionItem> items;

        public DimensionAdapter(Context context, ArrayList<DimensionItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(DimensionViewHolder holder, int adapterPosition) {
            final DimensionItem item = items.get(adapterPosition);
            holder.titleView.setText(item.dimension.getStringResourceId1());
            holder.subtitleView.setText(item.dimension.getStringResourceId2());
            // Values run from 1 upwards, the seek bar from 0
            holder.seekBar.setProgress((int) (item.value * 100 - 100));
            // A new listener is attached on every bind, so a recycled row writes into the item it
            // now shows rather than the previous one.
            holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Reverse of the bind mapping: progress 0 gives 1.0, 150 gives 2.5, and 300
                    // gives 4.0.
                    item.value = ((float) progress + 100) / 100;
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });


        }

        @Override
        public final DimensionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new DimensionViewHolder(LayoutInflater.from(context).inflate(R.layout.structure_dimension_feedback_item, parent, false));
        }

        public final class DimensionViewHolder extends RecyclerView.ViewHolder {

            public final TextView titleView;
            public final TextView subtitleView;
            public final SeekBar seekBar;

            public DimensionViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView) itemView.findViewById(R.id.text1);
                this.subtitleView = (TextView) itemView.findViewById(R.id.text2);
                this.seekBar = (SeekBar) itemView.findViewById(R.id.seek_bar);
                // With a maximum of 300, the slider covers values 1.0 to 4.0 under the bind
                // mapping.
                seekBar.post(() -> seekBar.setMax(300));
            }
        }
    }

    /**
     * Implemented by the host screen and run from both onDismiss and onCancel.
     */
    public interface DismissListener {

        void onDialogDismissed();
    }
}

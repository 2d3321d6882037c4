/*
 * Renders a breakdown of wine types by share, with one row per WineTypeRatioModel. The label's
 * size, weight and color and the colored bullet's size all step up with the ratio, so larger
 * shares stand out more. A percentage appears only for inferred entries and only when not hidden.
 * View holders wrap an ItemBinding built by hand from the inflated item_wine_type layout.
 */
package adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemBinding;
import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import com.soltator.models.WineTypeRatioModel;
import com.soltator.views.Util;
import app.review.WineTypeLabels;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public final class WineTypeRatioAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<WineTypeRatioModel> ratios;
    /**
     * When true, the percentage text is hidden on every row, inferred or not.
     */
    public final boolean hidePercentage;

    /**
     * Ratios are fractions of one, since the percentage shown is the ratio times 100.
     */
    public WineTypeRatioAdapter(ArrayList ratios, boolean hidePercentage) {
        this.ratios = ratios;
        this.hidePercentage = hidePercentage;
    }

    @Override
    public final int getItemCount() {
        return this.ratios.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WineTypeViewHolder viewHolder = (WineTypeViewHolder) holder;
        WineTypeRatioModel wineTypeRatioModel = this.ratios.get(position);
        viewHolder.binding.titleText.setText(WineTypeLabels.getLabel(wineTypeRatioModel.getWineType(), viewHolder.itemView.getResources()));
        TextView textView = viewHolder.binding.titleText;
        float ratio = wineTypeRatioModel.getRatio();
        // Text size steps: below 0.05 gives 14sp, below 0.2 gives 16sp, below 0.35 gives 18sp and
        // anything else gives 20sp. For example, 0.3 gives 18sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ratio < 0.05f ? 14.0f : ratio < 0.2f ? 16.0f : ratio < 0.35f ? 18.0f : 20.0f);
        // Bold starts at 0.2, the same boundary as 16/18sp. Smaller shares are set back to normal
        // explicitly because a recycled row may have been bold.
        if (wineTypeRatioModel.getRatio() >= 0.2f) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        } else {
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
        }
        // Shares above 0.05 use smoke and the rest use smoke_light, so exactly 0.05 is
        // light-colored while already getting 16sp text.
        textView.setTextColor(ContextCompat.getColor(wineTypeRatioModel.getRatio() > 0.05f ? viewHolder.itemView.getContext() : viewHolder.itemView.getContext(), wineTypeRatioModel.getRatio() > 0.05f ? R.color.smoke : R.color.smoke_light));
        ImageView imageView = (ImageView) viewHolder.binding.item;
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        Context context = viewHolder.itemView.getContext();
        float ratio2 = wineTypeRatioModel.getRatio();
        // The bullet uses strict greater-than steps: above 0.35 gives 16dp, above 0.2 gives 12dp,
        // otherwise 8dp. The width below uses the same steps, so the bullet stays square. A ratio
        // of exactly 0.35 therefore gets a 12dp bullet but 20sp text.
        layoutParams.height = Util.dpToPx(context, ratio2 > 0.35f ? 16.0f : ratio2 > 0.2f ? 12.0f : 8.0f);
        ViewGroup.LayoutParams layoutParams2 = imageView.getLayoutParams();
        Context context2 = viewHolder.itemView.getContext();
        float ratio3 = wineTypeRatioModel.getRatio();
        layoutParams2.width = Util.dpToPx(context2, ratio3 > 0.35f ? 16.0f : ratio3 > 0.2f ? 12.0f : 8.0f);
        Context context3 = viewHolder.itemView.getContext();
        imageView.setBackgroundTintList(ContextCompat.getColorStateList(context3, WineTypeLabels.getColorRes(wineTypeRatioModel.getWineType())));
        // The layout params were changed in place, so requestLayout is needed for the new size to
        // apply.
        imageView.requestLayout();
        // The percentage shows only when not hidden and the model's type string equals INFERRED's
        // enum name, ignoring case. Otherwise it is set GONE so it takes no space.
        if (this.hidePercentage || !wineTypeRatioModel.getType().equalsIgnoreCase(TypeOf.INFERRED.name())) {
            ((TextView) viewHolder.binding.view2).setVisibility(View.GONE);
            return;
        }
        TextView textView2 = (TextView) viewHolder.binding.view2;
        // The "#" pattern formats a whole number with no decimals, so a ratio of 0.276 shows as
        // "28%".
        textView2.setText(String.format("%s%%", new DecimalFormat("#").format(wineTypeRatioModel.getRatio() * 100.0f)));
        textView2.setVisibility(View.VISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_type, parent, false);
        // Looks up each required child; the id that is missing ends up in the exception message
        int id = R.id.guideline_end;
        Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(view, id);
        if (guidelineEnd != null) {
            id = R.id.guideline_start;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(view, id);
            if (guidelineStart != null) {
                id = R.id.iv_bullet;
                ImageView bulletView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (bulletView != null) {
                    id = R.id.tv_wine_percentage;
                    TextView percentageView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (percentageView != null) {
                        id = R.id.tv_wine_type;
                        TextView wineTypeView = (TextView) ViewBindings.findChildViewById(view, id);
                        if (wineTypeView != null) {
                            ItemBinding itemBinding = new ItemBinding((ConstraintLayout) view, guidelineEnd, guidelineStart, bulletView, percentageView, wineTypeView, 0);
                            return new WineTypeViewHolder(itemBinding);
                        }
                    }
                }
            }
        }
        // A layout change that drops any of the five views therefore fails when the holder is
        // created, not later during binding.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static final class WineTypeViewHolder extends RecyclerView.ViewHolder {
        public final ItemBinding binding;

        public WineTypeViewHolder(ItemBinding itemBinding) {
            super(itemBinding.getRootLayout());
            this.binding = itemBinding;
        }
    }
}

/*
 * Base for single-row signup cards that share one layout. Subclasses supply image, title, intro
 * and button text resources, and bindHolder copies them into a SignupFlowViewHolder on each bind.
 * The button is wired and made visible at creation only when a click listener was given; otherwise
 * it keeps the layout's visibility.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.elbevik.R;

import adapters.AdapterItem;
import adapters.BaseAdapter2;

public abstract class SignupFlowBinder extends AdapterItem<RecyclerView.ViewHolder> {
    /**
     * May be null; decides at holder creation whether the button is wired and shown.
     */
    public final View.OnClickListener clickListener;

    public SignupFlowBinder(BaseAdapter2 context, View.OnClickListener clickListener2) {
        super(context);
        this.clickListener = clickListener2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Casts to SignupFlowViewHolder, so holders must come from onCreateViewHolder.
        bindHolder((SignupFlowViewHolder) holder, position);
    }

    @Override
    public final int getItemCount() {
        // Always one row, regardless of any data.
        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {

        SignupFlowViewHolder viewHolder = new SignupFlowViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_signup_flow_base, parent, false));
        // Checked for each created holder; every holder shares the same listener.
        if (this.clickListener != null) {
            viewHolder.button.setOnClickListener(this.clickListener);
            viewHolder.button.setVisibility(View.VISIBLE);

        }
        return viewHolder;
    }

    public static final class SignupFlowViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final Button button;
        public final TextView title;
        public final TextView intro;

        public SignupFlowViewHolder(View itemView) {
            super(itemView);
            // Each child is looked up once here, so binds avoid repeated findViewById calls.
            this.image = (ImageView) itemView.findViewById(R.id.img);
            this.title = (TextView) itemView.findViewById(R.id.title);
            this.intro = (TextView) itemView.findViewById(R.id.intro);
            this.button = (Button) itemView.findViewById(R.id.button);
        }
    }

    /**
     * Overridable, since onBindViewHolder forwards here; position is not used by this version.
     */
    public void bindHolder(SignupFlowViewHolder holder, int position) {
        holder.image.setImageResource(getImageResId());
        holder.title.setText(getTitleResId());
        holder.intro.setText(getIntroResId());
        // A text id of 0 keeps whatever text the layout has; any other id is applied on every
        // bind.
        if (getButtonTextResId() != 0) {
            holder.button.setText(getButtonTextResId());
        }
    }

    public abstract int getButtonTextResId();

    public abstract int getImageResId();

    public abstract int getIntroResId();

    public abstract int getTitleResId();
}

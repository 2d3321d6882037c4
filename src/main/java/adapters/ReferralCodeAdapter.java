/*
 * Lists referral codes in array order, with each row showing its 1-based position next to the code
 * text. The circle behind the number is tinted golden once per created view holder, not on every
 * bind. The row count is the array length, so the array must be non-null.
 */
package adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;
import com.soltator.elbevik.R;
import com.soltator.elbevik.R;
import androidx.core.graphics.drawable.DrawableCompat;

public final class ReferralCodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final String[] codes;

    public ReferralCodeAdapter(Context context, String[] codes) {
        this.context = context;
        this.codes = codes;
    }

    @Override
    public final int getItemCount() {
        return this.codes.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReferralCodeViewHolder viewHolder = (ReferralCodeViewHolder) holder;
        // Positions are shown counting from 1, so the first code reads "1" and the third reads
        // "3".
        viewHolder.positionView.setText(String.valueOf(position + 1));
        viewHolder.messageView.setText(this.codes[position]);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ReferralCodeViewHolder referralCodeViewHolder = new ReferralCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral_code, parent, false));
        // mutate gives this view its own drawable state, so tinting one circle does not recolor
        // other views that share the same drawable resource.
        Drawable drawableMutate = referralCodeViewHolder.circleView.getDrawable().mutate();
        DrawableCompat.setTint(drawableMutate, ContextCompat.getColor(this.context, R.color.golden_backdrop));
        return referralCodeViewHolder;
    }

    /**
     * Holds the three views of item_referral_code, looked up once per inflated row instead of on
     * every bind.
     */
    public static final class ReferralCodeViewHolder extends RecyclerView.ViewHolder {
        public final TextView positionView;
        public final TextView messageView;
        public final ImageView circleView;

        public ReferralCodeViewHolder(View view) {
            super(view);
            this.positionView = (TextView) view.findViewById(R.id.position);
            this.messageView = (TextView) view.findViewById(R.id.message);
            this.circleView = (ImageView) view.findViewById(R.id.circle);
        }
    }
}

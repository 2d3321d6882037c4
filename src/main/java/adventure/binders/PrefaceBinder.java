/*
 * Binds a preface row: the preface text is rendered into a single TextView through
 * TextBinder.setText.
 */
package adventure.binders;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;
import com.soltator.helpers.TextBinder;
import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.Preface;

public final class PrefaceBinder extends BaseBinder {
    @Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preface_binder_item, parent, false);
        return new PrefaceViewHolder(view);
    }

    @Override public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PrefaceViewHolder prefaceViewHolder = (PrefaceViewHolder) holder;
        Preface preface = (Preface) this.getItem(position);
        // Cleared before the check, so a null or empty preface leaves the view blank instead of
        // keeping the previous item's text.
        prefaceViewHolder.textView.setText("");
        if (!TextUtils.isEmpty(preface.text)) {
            TextBinder.setText(prefaceViewHolder.textView, preface.text);
        }
    }

    /**
     * Adds no state; all arguments go straight to BaseBinder.
     */
    public PrefaceBinder(SelneNiaChapterAdapter adapter, Context context, FragmentManager fragmentManager, ScanSource clubSession) {
        super(adapter, context, fragmentManager, clubSession);
    }

    public static final class PrefaceViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public PrefaceViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text_view);
        }
    }
}

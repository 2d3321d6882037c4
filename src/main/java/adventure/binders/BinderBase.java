/*
 * Adds a TimeListener helper to the shared binder state; several subclasses pass it on to the list
 * adapters they create.
 */
package adventure.binders;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.TimeListener;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;

public abstract class BinderBase<T extends RecyclerView.ViewHolder> extends BaseBinder<T> {
    public final TimeListener helper;

    public BinderBase(SelneNiaChapterAdapter delegate, Context context, FragmentManager fragmentManager, ScanSource imageLoaderHelper, TimeListener helper) {
        super(delegate, context, fragmentManager, imageLoaderHelper);
        this.helper = helper;
    }
}

/*
 * A band that shows a loading row. Its own load reports an error to the caller at once, while each
 * bind of its row reports success to the BinderLoadListener given at construction.
 */
package app.market.bands;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import adapters.StableIdAdapter;
import callbacks.ResultCallback2;
import com.soltator.elbevik.BinderLoadListener;
import com.soltator.elbevik.R;

import java.io.IOException;

public final class LoadingBand extends AbstractVintageBinder {
    /**
     * The BinderLoadListener, held as a ResultCallback2; onSuccess is called on it every time the
     * row is bound.
     */
    public final ResultCallback2 callback;

    public static final class LoadingViewHolder extends RecyclerView.ViewHolder {
        protected LoadingViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final synchronized void load(ResultCallback2 resultCallback) throws IOException {
        // Reports the error without attaching the callback, so this band never loads content.
        resultCallback.onError();
    }

    public LoadingBand(StableIdAdapter stableIdAdapter, BinderLoadListener binderLoadListener) {
        super(stableIdAdapter);
        this.callback = binderLoadListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LoadingViewHolder loadingViewHolder = (LoadingViewHolder) viewHolder;
        this.callback.onSuccess();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new LoadingViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.market_loading, viewGroup, false));
    }
}

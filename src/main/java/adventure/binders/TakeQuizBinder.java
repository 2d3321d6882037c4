/*
 * Binds a take-quiz row whose only behaviour is a click on the take_quiz view. The click is
 * handled by a DispatchClickListener that holds this binder and the bound TakeQuizBand.
 */
package adventure.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.clicks2.DispatchClickListener;

import com.soltator.wine_adventure.R;
import com.soltator.wine_adventure.models.TakeQuizBand;

public final class TakeQuizBinder extends BinderBase<RecyclerView.ViewHolder>
{
	@Override public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
	{
		final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.take_quiz_binder_item, parent, false);
		return new TakeQuizViewHolder(view);
	}

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TakeQuizViewHolder takeQuizViewHolder = (TakeQuizViewHolder) holder;
        TakeQuizBand takeQuizBand = (TakeQuizBand) this.getItem(position);
        // Replaced on every bind, so a recycled holder's click always carries the band now at this
        // position.
        takeQuizViewHolder.takeQuizView.setOnClickListener(new DispatchClickListener(17, this, takeQuizBand));
    }

	/**
	 * Passes null for all five BinderBase arguments, so a binder made this way has no adapter,
	 * context, fragment manager, session or display listener.
	 */
	protected TakeQuizBinder()
	{
		super(null, null, null, null, null);
	}

	public TakeQuizBinder(app.ixtarel.SelneNiaChapterAdapter delegate, android.content.Context context, androidx.fragment.app.FragmentManager fragmentManager, com.soltator.helpers.ScanSource scanSource, app.market.TimeListener helper)
	{
		super(delegate, context, fragmentManager, scanSource, helper);
	}

    public static final class TakeQuizViewHolder extends RecyclerView.ViewHolder
    {
		public final View takeQuizView;

		public TakeQuizViewHolder(View itemView)
		{
			super(itemView);
			takeQuizView = itemView.findViewById(R.id.take_quiz);
		}
	}
}

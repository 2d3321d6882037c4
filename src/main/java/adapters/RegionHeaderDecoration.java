/*
 * Draws a floating header over a region list, titled with the parent name of the first visible row
 * for which BitmaskHelper.matches(3, type) holds. The header view is inflated once and reused. On
 * each frame it is measured to the list width, drawn into a bitmap and painted onto the list
 * canvas, sliding up and fading as that row nears the top. It casts the list's adapter to
 * RegionListAdapter, the class that installs it.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch3.BitmaskHelper;

import com.soltator.elbevik.R;

public final class RegionHeaderDecoration extends RecyclerView.ItemDecoration {
    /**
     * Inflated on the first draw, because inflating it needs the RecyclerView's context and
     * parent.
     */
    public View headerView;
    public TextView headerTitle;
    public final Paint paint;

    public RegionHeaderDecoration() {
        this.paint = new Paint();
    }

    @Override
    public final void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(recyclerView.getContext())
                    .inflate(R.layout.header_region, recyclerView, false);
            this.headerTitle = (TextView) this.headerView.findViewById(android.R.id.text1);
        }

        int childCount = recyclerView.getChildCount();

        for (int that = 0; that < childCount; that++) {
            View childView = recyclerView.getChildAt(that);
            int adapterPosition = recyclerView.getChildAdapterPosition(childView);
            // A child with no adapter position (-1) ends the whole pass, so no header is drawn on
            // that frame.
            if (adapterPosition == -1) return;

            RegionListAdapter adapter = (RegionListAdapter) recyclerView.getAdapter();
            RegionListAdapter.RegionItem item = adapter.getItem(adapterPosition);
            
            if (BitmaskHelper.matches(3, item.type)) {
                this.headerTitle.setText(item.parent.entry.name);
                
                // The header shows only while the row's top is above 150 px. At 50 or less it is
                // fully opaque; between 50 and 150 its opacity falls linearly. For example, top
                // 100 gives 0.5, which becomes paint alpha 127.
                if (childView.getTop() < 150) {
                    float alpha = 1.0f;
                    int top = childView.getTop();
                    if (top > 50 && top <= 150) {
                        alpha = (150 - top) / 100.0f;
                    }

                    View headerView = this.headerView;
                    canvas.save();

                    int widthSpec = View.MeasureSpec.makeMeasureSpec(
                            recyclerView.getWidth(), View.MeasureSpec.EXACTLY);
                    headerView.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
                    int measuredHeight = headerView.getMeasuredHeight();

                    Bitmap bitmap = Bitmap.createBitmap(headerView.getMeasuredWidth(),
                            headerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                    Canvas bitmapCanvas = new Canvas(bitmap);
                    headerView.layout(0, 0, recyclerView.getWidth(), measuredHeight);

                    // Puts the header's bottom at the row's top, clamped at 0. With a header
                    // height of 60, top 100 draws it at 40, while top 30 pins it at 0. The save
                    // and restore calls keep this translation out of later drawing.
                    canvas.translate(0, Math.max(0, childView.getTop() - measuredHeight));
                    headerView.draw(bitmapCanvas);

                    this.paint.setAlpha((int) (alpha * 255.0f));
                    canvas.drawBitmap(bitmap, 0, 0, this.paint);

                    canvas.restore();
                }
                break;
            }
        }
    }
}

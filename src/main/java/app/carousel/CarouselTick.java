package app.carousel;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.clicks.CarouselTimerTask;

/**
 * One step of the taste profile's page carousel, run on the UI thread: the pager moves from the
 * page it showed when the timer fired to the next one, wrapping to the first after the last.
 */
public final class CarouselTick implements Runnable {
    public final int position;
    public final int kind;
    public final CarouselTimerTask task;

    public CarouselTick(int position, int kind, CarouselTimerTask task) {
        this.position = position;
        this.kind = kind;
        this.task = task;
    }

    @Override
    public void run() {
        ViewPager2 pager = task.activity.binding.viewPager;
        RecyclerView.Adapter<?> adapter = pager.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || task.activity.isFinishing()) {
            return;
        }
        pager.setCurrentItem((position + 1) % adapter.getItemCount(), true);
    }
}

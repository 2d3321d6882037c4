package app.adapters;

import android.view.MotionEvent;
import android.view.View;

public final class ConsumeTouchListener implements View.OnTouchListener {
  public ConsumeTouchListener() {
  }

  // Swallows every touch so the user cannot drag the bar.
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    int duration = TasteSummaryAdapter.StructureAdapter.StructureViewHolder.animationDuration;
    // Returning true marks every event handled, so SeekBar's own touch handling never runs.
    return true;
  }
}

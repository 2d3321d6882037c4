/*
 * Popup activity that shows translated text next to an anchor whose left, top and height arrive as
 * intent extras. onCreate binds the two text views, reads the screen metrics and schedules a
 * PopoverPositionTask on the scroll view. It lets a tap on the root or the cross close the screen,
 * and last of all starts a background thread.
 */
package app.callbacks2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import soltator.web.app.R;

public class TranslationPopupActivity extends BaseActivity {

    /**
     * Fallback for each missing anchor extra, so a missing extra puts that coordinate at 0.
     */
    public static final int DEFAULT_VALUE = 0;
    public TextView translatedTextView;
    public TextView translatedFromView;

    public SoltatorTranslateTokenRestInterface tokenRestInterface;
    public SoltatorTranslateRestInterface translateRestInterface;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.translation_activity);
        translatedTextView = findViewById(R.id.translated_text);
        translatedFromView = findViewById(R.id.translated_from);

        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills the metrics with the default display's size and density, which the positioning
        // task receives.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int anchorX = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_LEFT", DEFAULT_VALUE);
        final int anchorY = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_TOP", DEFAULT_VALUE);
        final int anchorHeight = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_HEIGHT", DEFAULT_VALUE);
        final ImageView anchor = findViewById(R.id.anchor);
        final ScrollView scrollView = findViewById(R.id.scroll_view);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Position the popover next to the anchor once the layout has settled
        scrollView.postDelayed(new PopoverPositionTask(this, anchorY, displaymetrics, anchor, scrollView, layoutParams, anchorX, anchorHeight), 200L);
        findViewById(R.id.root).setOnClickListener(view -> finish());
        findViewById(R.id.cross).setOnClickListener(view -> finish());

        // Started last, after the views and listeners are set, so it runs off the UI thread.
        new Thread(new androidx.activity.m_2(this, 19)).start();
    }
}

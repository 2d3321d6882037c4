/*
 * Each page is a new TextView holding one fact's text, added to the container and returned as the
 * page key. destroyItem removes that same view and isViewFromObject matches by identity, so the
 * key and the view must stay one object. A tap on any page goes through DescriptionClickListener,
 * which opens the style page with its description expanded.
 */
package app.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.soltator.databasemanager.vivinomodels.WineStyleFacts;

import java.util.List;

/** One page per wine style fact, each a text view; a tap opens the style page. */
public final class FactsPagerAdapter extends PagerAdapter {
    public final WineStyleAdapter adapter;
    public final List<WineStyleFacts> facts;

    public FactsPagerAdapter(WineStyleAdapter adapter, List<WineStyleFacts> facts) {
        this.adapter = adapter;
        this.facts = facts;
    }

    @Override
    public int getCount() {
        return facts.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView text = new TextView(container.getContext());
        text.setText(facts.get(position).getFact());
        text.setOnClickListener(new DescriptionClickListener(adapter));
        container.addView(text);
        return text;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

package app.sections;

import com.soltator.databasemanager.vivinomodels.Food;

import java.util.List;

import adapters.BaseAdapter2;

/** Food pairings. {@link #render()} shows the loaded {@link #items}; bind shows {@link #foods}. */
public class FoodSection extends TextRowsSection {
    public List<? extends Food> foods;
    public List<? extends Food> items;

    public FoodSection(BaseAdapter2 host) {
        super(host);
    }

    public final void render() {
        foods = items;
        bind();
    }

    @Override
    public void collectRows(List<CharSequence> rows) {
        if (foods != null) {
            for (Food food : foods) {
                // Foods looked up locally by a backend id may be missing.
                if (food != null) {
                    rows.add(food.getName());
                }
            }
        }
    }
}

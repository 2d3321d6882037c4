package sections;

import adapters.BaseAdapter2;

/** The detail page's food pairings (see {@link app.sections.FoodSection}). */
public final class FoodSection extends app.sections.FoodSection {
    public FoodSection(BaseAdapter2 host) {
        super(host);
    }
}

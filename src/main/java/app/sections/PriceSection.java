package app.sections;

import adapters.BaseAdapter2;

/** The region section as the style page names it. */
public class PriceSection extends RegionSection {
    public PriceSection(BaseAdapter2 host) {
        super(host);
    }
}

package sections;

import adapters.BaseAdapter2;

/** The detail page's region (see {@link app.sections.RegionSection}). */
public final class RegionsSection extends app.sections.PriceSection {
    public RegionsSection(BaseAdapter2 host) {
        super(host);
    }
}

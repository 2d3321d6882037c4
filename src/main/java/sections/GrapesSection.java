package sections;

import adapters.BaseAdapter2;

/** The detail page's grapes (see {@link app.sections.GrapeSection}). */
public final class GrapesSection extends app.sections.GrapeSection {
    public GrapesSection(BaseAdapter2 host) {
        super(host);
    }
}

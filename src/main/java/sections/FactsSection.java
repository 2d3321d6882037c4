package sections;

import adapters.BaseAdapter2;

/** The detail page's description card (the style page's {@link app.sections.FactsSection}). */
public final class FactsSection extends app.sections.FactsSection {
    public FactsSection(BaseAdapter2 host) {
        super(host);
    }
}

package sections;

import adapters.BaseAdapter2;

/** The detail page's related styles (see {@link app.sections.RelatedStylesSection}). */
public final class StylesSection extends app.sections.RelatedStylesSection {
    public StylesSection(BaseAdapter2 host) {
        super(host);
    }
}

package app.dispatch3;

import app.search2.AlgoliaSearch;

/**
 * Detail loader of a search hit: kind says which screen it belongs to (WineHitItem.loadDetails
 * switches on it), screen is that screen.
 */
public final class WineHitDetailsLoader implements AlgoliaSearch.Source2 {
	public final Object screen;
	public final int kind;

	public WineHitDetailsLoader(Object screen, int kind) {
		this.screen = screen;
		this.kind = kind;
	}
}

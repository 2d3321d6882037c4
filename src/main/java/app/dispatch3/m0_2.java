package app.dispatch3;

import app.search2.AlgoliaSearch;

/**
 * Detail loader of a search hit: b says which screen it belongs to (WineHitItem.loadDetails
 * switches on it), c is that screen.
 */
public final class m0_2 implements AlgoliaSearch.Source2 {
	public final Object c;
	public final int b;

	public m0_2(Object c, int b) {
		this.c = c;
		this.b = b;
	}
}

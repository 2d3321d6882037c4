package y2;

import java.util.Comparator;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.vivinomodels.Facet;

/** Orders wine styles as the facet lists their ids; those it does not list go last. */
public final class s_2 implements Comparator<WineStyle> {
    public final Facet facet;
    public final int kind;

    public s_2(Facet facet, int kind) {
        this.facet = facet;
        this.kind = kind;
    }

    @Override
    public int compare(WineStyle first, WineStyle second) {
        return Integer.compare(rank(first), rank(second));
    }

    private int rank(WineStyle style) {
        int index = facet.ids == null ? -1 : facet.ids.indexOf(String.valueOf(style.getId()));
        return index == -1 ? Integer.MAX_VALUE : index;
    }
}

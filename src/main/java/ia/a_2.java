package ia;

import java.util.Comparator;

/** Orders vintage years newest first, as the year chips are listed. */
public final class a_2 implements Comparator<Long> {
    public final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Long first, Long second) {
        return Long.compare(second, first);
    }
}

package app.sorting;

import android.graphics.Rect;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.Card;

import java.util.Comparator;

/**
 * One comparator for several lists; kind picks what is compared:
 * 2 users by alias (case-insensitive, no alias last), 3 market cards by card type in the order the
 * type enum declares (unknown type last), 4 rects top to bottom, then left to right.
 */
public final class FriendComparator implements Comparator<Object> {
    private final int kind;

    public FriendComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (kind) {
            case 3: {
                Card first = (Card) a;
                Card second = (Card) b;
                int x = first.cardType == null ? Integer.MAX_VALUE : first.cardType.ordinal();
                int y = second.cardType == null ? Integer.MAX_VALUE : second.cardType.ordinal();
                return Integer.compare(x, y);
            }
            case 4: {
                Rect first = (Rect) a;
                Rect second = (Rect) b;
                int byTop = Integer.compare(first.top, second.top);
                return byTop != 0 ? byTop : Integer.compare(first.left, second.left);
            }
            default: {
                String x = ((User) a).getAlias();
                String y = ((User) b).getAlias();
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : 1) : -1;
                }
                return x.compareToIgnoreCase(y);
            }
        }
    }
}

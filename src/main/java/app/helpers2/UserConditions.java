package app.helpers2;

import com.soltator.CoreApplication;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/** Query conditions tied to the signed-in user. */
public final class UserConditions {
    private UserConditions() {
    }

    /** {@code userIdProperty} equals the current user's id. */
    public static WhereCondition forUser(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getCurrentUserId());
    }
}

package session;

import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.WhereCondition;

/** Shortcuts for queries and calls made on behalf of the signed-in user. */
public final class SessionHelper {

    private SessionHelper() {
    }

    /** Rows of the signed-in user: the given user id column equals the current user's id. */
    public static WhereCondition userCondition(Property userIdProperty) {
        return userIdProperty.eq(CoreApplication.getCurrentUserId());
    }

    public static SoltatorGoRestInterface getApi() {
        return ApiClient.getService();
    }
}

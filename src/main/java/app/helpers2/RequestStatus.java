/*
 * Bundles request-side helpers: building a status object from an int, getting the REST service
 * from the API client, greenDAO conditions that match the signed-in user's id, Log and
 * StringBuilder formatting, a compare-and-set loop, and names for request status codes.
 */
package app.helpers2;

import android.util.Log;

import com.google.android.gms.internal.mlkit_vision_text_common.zzct;
import com.google.android.gms.internal.mlkit_vision_text_common.zzcx;
import com.soltator.CoreApplication;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import org.greenrobot.greendao.query.WhereCondition;
import app.callbacks3.Callbacks;
import app.platform.Dispatch;
import app.runnables.PremiumPlansFlow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import org.greenrobot.greendao.Property;

public final class RequestStatus implements Dispatch.Handler {
    public RequestStatus(Callbacks.Listener listener, int value, int key) {
    }

    /**
     * The code is set on a new builder before it is built, so each call returns a new status
     * object.
     */
    public static zzcx buildStatus(int i) {
        zzct builder = new zzct();
        builder.zza(i);
        return builder.zzb();
    }

    public static SoltatorGoRestInterface createRestInterface() {
        // The client instance is fetched and null-checked before the service is taken from the
        // class statically.
        ApiClient.getInstance().getClass();
        return ApiClient.getService();
    }

    /** Matches the rows whose [userColumn] holds the signed-in user's id. */
    public static WhereCondition currentUserCondition(Property userColumn) {
        return userColumn.eq(CoreApplication.getCurrentUserId());
    }

    public static WhereCondition whereCurrentUser(Property userColumn) {
        return currentUserCondition(userColumn);
    }

    /**
     * Builds the same condition as currentUserCondition, an equality match on the current user's
     * id, and opens no connection.
     */
    public static WhereCondition openDatabaseConnection(Property database) {
        return database.eq(CoreApplication.getCurrentUserId());
    }

    /**
     * The message is the prefix followed by the code, so "failed: " and 404 give "failed: 404",
     * logged at warning level under the tag.
     */
    public static void logWarning(int capacity, String prefix, int code, String tag) {
        Log.w(tag, new StringBuilder(capacity).append(prefix).append(code).toString());
    }

    /**
     * Appends in argument order, with the number written as decimal text.
     */
    public static void appendParts(StringBuilder builder, String first, String second, int number, String last) {
        builder.append(first);
        builder.append(second);
        builder.append(number);
        builder.append(last);
    }

    /**
     * Returns false once the field stops holding expected.
     */
    public static boolean compareAndSetReference(AtomicReferenceFieldUpdater updater, Object owner, Object expected, PremiumPlansFlow value) {
        do {
            if (updater.compareAndSet(owner, expected, value)) return true;
        } while (updater.get(owner) == expected);
        return false;
    }

    public static String statusName(int i) {
        if (i == 1) {
            return "OK";
        }
        if (i == 2) {
            return "BAD_CONFIG";
        }
        // 1 is OK, 2 BAD_CONFIG and 3 AUTH_ERROR; any other code gives the string "null".
        return i == 3 ? "AUTH_ERROR" : "null";
    }

    @Override
    public void invoke(Object o) {
        ((Callbacks) o).getClass();
    }
}

// Stand-in for Google Cloud Messaging (com.google.android.gms:play-services-gcm, not served): an R8-named check the
// network manager asks before it schedules a one-off task or cancels a service's tasks.
package we;

import android.content.ComponentName;

import com.google.android.gms.gcm.OneoffTask;

public interface k_2 {
    boolean a(OneoffTask task);

    boolean b(ComponentName name, String tag);
}

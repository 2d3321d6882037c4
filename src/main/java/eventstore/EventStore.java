package eventstore;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

/** A store of pending transport events that counts the events it has to drop. */
public interface EventStore {
    Encoding DEFAULT_ENCODING = Encoding.of("proto");

    void recordDrop(long count, LogEventDropped.Reason reason, String logSource);

    /** One step run against the store's database or one of its cursors. */
    interface Operation {
        Object apply(Object input);
    }
}

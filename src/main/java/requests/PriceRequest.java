package requests;

import app.jobs.BaseApiJob;

/**
 * A network job that fetches prices for one item; id is the item it asks for (a wine id), which
 * screens keep to match the result events to the requests they made.
 */
public abstract class PriceRequest extends BaseApiJob {
    public final long id;

    protected PriceRequest(long id, int priority, String groupId) {
        super(priority, groupId);
        this.id = id;
    }
}

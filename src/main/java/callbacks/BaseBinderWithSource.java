package callbacks;

import java.io.IOException;

/**
 * A binder of a lazily loaded list that loads its data when its turn comes and reports the
 * outcome to the callback.
 */
public interface BaseBinderWithSource {
    void loadData(ResultCallback callback) throws IOException;
}

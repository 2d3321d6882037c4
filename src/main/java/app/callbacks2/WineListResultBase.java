/*
 * Base activity that registers a context listener when constructed and hands itself to a generated
 * component only once. The injected flag turns later inject calls into no-ops, and the cast
 * assumes the instance is a WineListResultActivity.
 */
package app.callbacks2;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.WineListResultActivity;

public abstract class WineListResultBase extends BaseFragmentActivity {
    public boolean injected = false;

    public WineListResultBase() {
        addOnContextAvailableListener(new HiltActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((WineListResultConsumer) generatedComponent()).onWineListResultReady((WineListResultActivity) this);
        }
    }
}

/*
 * Contract for code that needs a BaseWineListFragment handed to it.
 */
package app.callbacks4;

import com.soltator.fragments.BaseWineListFragment;

public interface BaseWineListAction
{
    void attachWineList(BaseWineListFragment baseWineListFragment);
}

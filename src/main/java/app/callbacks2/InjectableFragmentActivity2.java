/*
 * Base activity that registers a context-available listener in its constructor. Its inject() runs
 * component injection at most once, guarded by the injected flag. inject() casts this to
 * AllUserWineStyleVintagesActivity.
 */
package app.callbacks2;

import com.soltator.activities.AllUserWineStyleVintagesActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class InjectableFragmentActivity2 extends BaseFragmentActivity {
  public boolean injected = false;
  
  public InjectableFragmentActivity2() {
    addOnContextAvailableListener(new InjectableFragmentActivityListener(this));
  }
  
  @Override
  public final void inject() {
    if (!this.injected) {
      this.injected = true;
      ((SlideshowItem)generatedComponent()).injectAllUserWineStyleVintagesActivity((AllUserWineStyleVintagesActivity)this);
    } 
  }
}

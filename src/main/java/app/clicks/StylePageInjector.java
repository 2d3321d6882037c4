/*
 * Contract that the generated component is cast to when the style page detail activity injects
 * itself.
 */
package app.clicks;

import com.soltator.elbevik.activities.StylePageDetailActivity;

public interface StylePageInjector {
    void injectStylePage(StylePageDetailActivity stylePageDetailActivity);
}

package accessibility;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

/** The touch-exploration listener of AccessibilityManagerCompat, under the name callers use. */
public interface TouchExplorationListener extends AccessibilityManagerCompat.TouchExplorationStateChangeListener {
}

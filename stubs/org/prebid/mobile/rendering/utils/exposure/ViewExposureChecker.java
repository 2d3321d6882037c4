// Stand-in for the Prebid Mobile SDK (org.prebid:prebid-mobile-sdk, not served): finds what covers a view.
package org.prebid.mobile.rendering.utils.exposure;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ViewExposureChecker {
    /** The checked view. */
    public WeakReference<View> a;
    /** Its visible box, in its own coordinates. */
    public Rect b = new Rect();
    /** The parts of that box that other views cover. */
    public final List<Rect> c = new ArrayList<>();

    /**
     * Walks up from {@code child}: every visible view drawn after it in an ancestor adds the part
     * of the box it covers to c. False when an ancestor is hidden or the walk loses the window.
     */
    public boolean d(ViewGroup parent, View child) {
        View tracked = a != null ? a.get() : null;
        if (tracked == null) {
            return false;
        }
        int[] origin = new int[2];
        tracked.getLocationInWindow(origin);
        View current = child;
        ViewGroup group = parent;
        while (group != null) {
            if (group.getVisibility() != View.VISIBLE) {
                return false;
            }
            int index = group.indexOfChild(current);
            for (int i = index + 1; i < group.getChildCount(); i++) {
                View sibling = group.getChildAt(i);
                if (sibling.getVisibility() != View.VISIBLE || sibling.getAlpha() == 0f) {
                    continue;
                }
                int[] location = new int[2];
                sibling.getLocationInWindow(location);
                Rect covered = new Rect(location[0] - origin[0], location[1] - origin[1],
                        location[0] - origin[0] + sibling.getWidth(), location[1] - origin[1] + sibling.getHeight());
                if (covered.intersect(b)) {
                    c.add(covered);
                }
            }
            current = group;
            group = group.getParent() instanceof ViewGroup ? (ViewGroup) group.getParent() : null;
        }
        return true;
    }

    /**
     * Cuts {@code remove} out of every rectangle of {@code source} and adds the pieces left to
     * {@code destination}. Mode 0 keeps full-width top and bottom bands; mode 1 keeps full-height
     * left and right bands.
     */
    public static void c(Rect remove, List<Rect> source, List<Rect> destination, int mode) {
        for (Rect rect : source) {
            Rect cut = new Rect(rect);
            if (!cut.intersect(remove)) {
                destination.add(rect);
                continue;
            }
            if (mode == 0) {
                addIfNotEmpty(destination, rect.left, rect.top, rect.right, cut.top);
                addIfNotEmpty(destination, rect.left, cut.bottom, rect.right, rect.bottom);
                addIfNotEmpty(destination, rect.left, cut.top, cut.left, cut.bottom);
                addIfNotEmpty(destination, cut.right, cut.top, rect.right, cut.bottom);
            } else {
                addIfNotEmpty(destination, rect.left, rect.top, cut.left, rect.bottom);
                addIfNotEmpty(destination, cut.right, rect.top, rect.right, rect.bottom);
                addIfNotEmpty(destination, cut.left, rect.top, cut.right, cut.top);
                addIfNotEmpty(destination, cut.left, cut.bottom, cut.right, rect.bottom);
            }
        }
    }

    private static void addIfNotEmpty(List<Rect> destination, int left, int top, int right, int bottom) {
        if (right > left && bottom > top) {
            destination.add(new Rect(left, top, right, bottom));
        }
    }
}

/*
 * Holds the ConstraintLayout root of a camera preview layout together with its PreviewView, both
 * stored as passed, and returns that root from getRoot.
 */
package app.binding;

import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CameraPreviewBinding
implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PreviewView previewView;

    public CameraPreviewBinding(ConstraintLayout constraintLayout, PreviewView previewView) {
        this.rootView = constraintLayout;
        this.previewView = previewView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}

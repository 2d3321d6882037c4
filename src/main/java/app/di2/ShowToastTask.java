/*
 * Runnable that shows a short toast for a string resource, using CoreApplication.instance as its
 * context.
 */
package app.di2;

import android.widget.Toast;

import com.soltator.CoreApplication;

public final class ShowToastTask implements java.lang.Runnable {
    public final int messageResId;

    public ShowToastTask(int messageResId) {
        this.messageResId = messageResId;
    }

    /**
     * The new toast is kept in CoreApplication.toast.
     */
    @Override
    public final void run() {
        (CoreApplication.toast = Toast.makeText(CoreApplication.instance, messageResId, Toast.LENGTH_SHORT)).show();
    }
}

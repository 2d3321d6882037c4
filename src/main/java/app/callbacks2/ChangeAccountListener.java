/*
 * Listener object for the change-account dialog that stores the owning activity, a string and a
 * boolean; the class shown here only sets them in its constructor.
 */
package app.callbacks2;

import com.soltator.dialogfragments.ChangeAccountDialogFragment;

public final class ChangeAccountListener implements ChangeAccountDialogFragment.ChangeAccountListener {
    public final String value;
    public final boolean flag;
    public final MagicLinkActivity2 owner;

    public ChangeAccountListener(MagicLinkActivity2 magiclinkactivity2, String str, boolean z) {
        this.owner = magiclinkactivity2;
        this.value = str;
        this.flag = z;
    }
}

package listeners;

import android.content.DialogInterface;

/**
 * One listener for dialog buttons. Kind 2: cancel in the account deletion confirmation cancels the
 * dialog, which closes the deletion screen through its cancel listener.
 */
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogButtonListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 2:
                dialog.cancel();
                break;
            default:
                throw new IllegalArgumentException("Unknown dialog button kind " + kind);
        }
    }
}

/*
 * Responds to a dialog being cancelled by dispatching on kind. Kind 0 treats target as a
 * CancellableTask and cancels it; any other kind treats target as an ActivityHolder and finishes
 * its activity.
 */
package app.logs;

import android.content.DialogInterface;

import runtime.Checks;
import ui.ActivityHolder;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    public DialogCancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            case 0 -> {
                // A target whose type does not fit kind fails here with ClassCastException.
                CancellableTask task = (CancellableTask) target;
                Checks.checkParameterNotNull("this$0", task);
                task.cancel();
                return;
            }
            default -> {
                ActivityHolder holder = (ActivityHolder) target;
                holder.activity.finish();
                return;
            }
        }
    }
}

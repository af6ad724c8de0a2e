/*
 * Runs a task while a progress dialog follows the owning activity's lifecycle: the dialog hides
 * when the activity stops and shows when it starts. When the task ends, even by throwing,
 * dismissal is posted to the handler. If the activity is destroyed first, dismissal runs at once
 * and the pending post is removed.
 */
package app.crop.task;

import android.app.ProgressDialog;
import android.os.Handler;

public class DialogTask extends ObservedActivity.ListenerAdapter implements Runnable {

    public final ProgressDialog dialog;
    public final ObservedActivity owner;
    public final Runnable task;
    public final Handler handler;

    public final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {

            // Unregistering first keeps later lifecycle events from showing or hiding a dismissed
            // dialog.
            DialogTask.this.owner.removeListener(DialogTask.this);
            if (dialog.getWindow() != null) {
                dialog.dismiss();
                return;
            }
        }
    };

    public DialogTask(ObservedActivity owner, Runnable task,
                      ProgressDialog dialog, Handler handler) {
        this.owner = owner;
        this.dialog = dialog;
        this.task = task;
        owner.addListener(this);
        this.handler = handler;

    }

    @Override
    public void onActivityStopped(ObservedActivity sender) {

        dialog.hide();
    }

    @Override
    public void onActivityStarted(ObservedActivity sender) {

        dialog.show();

    }

    @Override
    public void onActivityDestroyed(ObservedActivity sender) {

        dismissTask.run();
        handler.removeCallbacks(dismissTask);
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            handler.post(dismissTask);
        }
    }
}

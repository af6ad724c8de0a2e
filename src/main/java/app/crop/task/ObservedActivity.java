/*
 * Adds a listener list to the app-compat activity; listeners are told of start, stop and destroy
 * after the framework's own handling. They are notified in the order they were added. Adding a
 * listener twice makes it called twice, and removeListener drops only the first match.
 */
package app.crop.task;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * An activity that tells its listeners when it is started, stopped and destroyed.
 */
public class ObservedActivity extends AppCompatActivity {

    public interface Listener {
        void onActivityStarted(ObservedActivity activity);
        void onActivityStopped(ObservedActivity activity);
        void onActivityDestroyed(ObservedActivity activity);
    }

    // Empty callbacks, so a listener overrides only the events it needs.
    public static class ListenerAdapter implements Listener {
        @Override
        public void onActivityStarted(ObservedActivity activity) {}

        @Override
        public void onActivityStopped(ObservedActivity activity) {}

        @Override
        public void onActivityDestroyed(ObservedActivity activity) {}
    }

    /**
     * The list is not synchronized, and the lifecycle callbacks that walk it run on the main
     * thread.
     */
    public final ArrayList<Listener> listeners = new ArrayList<>();

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        // super runs first, so listeners see the activity already started.
        super.onStart();
        // Copies are walked, because a listener may remove itself while it is called.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onActivityStopped(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onActivityDestroyed(this);
        }
    }
}

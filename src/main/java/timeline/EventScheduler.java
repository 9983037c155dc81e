/*
 * Adds timed entries to the caller's list by building MainActivity.TimedEvent through its declared
 * (MainActivity, int, int) constructor with a null outer instance.
 */
package timeline;

import com.fenletor.baseopengl2.MainActivity;

import java.util.ArrayList;

/**
 * Builds MainActivity's schedule.
 */
public final class EventScheduler {

    /**
     * Appends an entry at time (ms after playback starts) with the given id. TimedEvent is an
     * inner class that never reads its enclosing instance, so none is given.
     */
    public static void addEvent(int time, int id, ArrayList<MainActivity.TimedEvent> events) {
        // Entries are appended in call order and never sorted, so any ordering comes from the
        // caller.
        try {
            events.add(MainActivity.TimedEvent.class
                    .getDeclaredConstructor(MainActivity.class, int.class, int.class)
                    .newInstance(null, time, id));
        } catch (ReflectiveOperationException e) {
            // A missing constructor, a refused access or an exception inside the constructor is
            // rethrown unchecked with the cause kept.
            throw new IllegalStateException(e);
        }
    }
}

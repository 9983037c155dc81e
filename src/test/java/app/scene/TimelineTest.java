/*
 * Runs the whole schedule with music registered. Nothing is scheduled for 1499 ms; at 1500 ms the
 * delayed block fills 23 events and starts playback, and t0 = created + 1500 is the base every
 * event time counts from. The test then checks the intro at t0 + 1000, the flash counter from t0 +
 * 8500 to t0 + 15801, and six launchers plus the ending by t0 + 190000.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {

    @Test
    public void theDelayedBlockBuildsTheScheduleAndThePollFiresEachEventAtItsTime() {
        final MainActivity activity = Host.start(true);
        final long created = SystemClock.uptimeMillis();
        Host.idle(1499);
        assertEquals(0, activity.events.size());
        Host.idle(1);
        assertEquals(23, activity.events.size());
        assertTrue(activity.player.isPlaying());
        final long t0 = created + 1500;

        // Id 1: the intro scene at stage 0, which stops in onCreateView at the window service's hidden name.
        Host.idle(t0 + 999 - SystemClock.uptimeMillis());
        assertEquals(-1, activity.stage);
        Host.idle(1);
        assertEquals(0, activity.stage);
        assertEquals(1, Host.stops.size());
        assertTrue(Host.thrownIn(Host.stops.get(0), SceneFragment.class.getName(), "onCreateView"));

        // Id 1000: a flash each time, a shake of the container the first three times only.
        final View container = activity.findViewById(R.id.fragcontenedor);
        // The first id 1000 event is due at t0 + 8500.
        Host.idle(t0 + 8499 - SystemClock.uptimeMillis());
        assertEquals(View.GONE, activity.findViewById(R.id.LayoutFlas).getVisibility());
        Host.idle(1);
        assertEquals(1, activity.counter);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LayoutFlas).getVisibility());
        assertNotNull(container.getAnimation());
        Host.idle(t0 + 15799 - SystemClock.uptimeMillis());
        assertEquals(3, activity.counter);
        final Animation before = container.getAnimation();
        // The fourth flash arrives in these 2 ms: the counter reaches 4, but the container keeps
        // the same Animation object, so there is no new shake.
        Host.idle(2);
        assertEquals(4, activity.counter);
        assertSame(before, container.getAnimation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LayoutFlas).getVisibility());

        // Ids 2 to 7 run their launchers, which find no scene to end (the intro never got past
        // its stop), so each starts the next scene a second later, and it stops in onCreateView as the intro
        // did; id 8 is the ending, at stage 10.
        Host.idle(t0 + 190000 - SystemClock.uptimeMillis());
        // Offsets from t0 at which ids 2 to 7 run; with no scene to end, each commit, and its
        // throw, comes at the launcher's first check 1000 ms later.
        final int[] launched = {25000, 50000, 75000, 100000, 130000, 160000};
        assertEquals(1 + launched.length, Host.stops.size());
        for (int i = 0; i < launched.length; i++) {
            // Stop 0 is the intro, so launcher i's stop is at index i + 1.
            assertEquals(t0 + launched[i] + 1000, (long) Host.stopTimes.get(i + 1));
            assertTrue(Host.thrownIn(Host.stops.get(i + 1), SceneFragment.class.getName(), "onCreateView"));
        }
        assertEquals(10, activity.stage);
        // Every fired event has been removed, so the schedule is empty once the ending has run.
        assertEquals(0, activity.events.size());
    }
}

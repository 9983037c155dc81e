/*
 * Test helper for the scene tests. start builds MainActivity with frames paused and optionally
 * registers a 200000 ms demo track; idle advances the main looper one ms at a time while recording
 * each throwable and its uptime; scene assembles a SceneFragment by hand and registers it through
 * Shown. stops and stopTimes are static, so start must run first in every test to clear them.
 */
package app.scene;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.os.SystemClock;
import android.support.v4.app.Shown;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part for the tests: starts MainActivity as Android would, runs the main looper's
 * clock, and sets a scene up as SceneFragment.onCreateView leaves it behind its hidden-string stop.
 */
final class Host {
    /** What the looper threw, each with the uptime at which it did. */
    static final List<Throwable> stops = new ArrayList<>();
    /**
     * Parallel to stops: the entry at each index is the uptime of the throwable at the same index.
     */
    static final List<Long> stopTimes = new ArrayList<>();

    /**
     * Without music, MediaPlayer.create gives null, so the delayed block posts no poll and the
     * timeline stays still.
     */
    static MainActivity start(boolean music) {
        ShadowChoreographer.setPaused(true);
        if (music) {
            // The package in the URI is fixed, so it must match the application's; 200000 ms
            // outlasts the 190000 ms that TimelineTest runs after t0.
            ShadowMediaPlayer.addMediaInfo(
                    DataSource.toDataSource("android.resource://com.fenletor.demoeuskal2022/" + R.raw.demo),
                    new ShadowMediaPlayer.MediaInfo(200000, 0));
        }
        stops.clear();
        stopTimes.clear();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the clock for ms, a millisecond at a time, keeping what the looper throws. */
    static void idle(long ms) {
        // The end is computed once, so idle(ms) moves the clock by exactly ms; zero or a negative
        // ms does nothing. A throw in one millisecond does not stop the later ones.
        for (long end = SystemClock.uptimeMillis() + ms; SystemClock.uptimeMillis() < end; ) {
            try {
                ShadowLooper.idleMainLooper(1, MILLISECONDS);
            } catch (Throwable e) {
                stops.add(e);
                stopTimes.add(SystemClock.uptimeMillis());
            }
        }
    }

    /** True when the throwable came out of the given method. */
    static boolean thrownIn(Throwable e, String className, String method) {
        // Matches class and method names exactly at any depth, so a throw from a lambda or inner
        // class carries another class name and does not match.
        for (StackTraceElement frame : e.getStackTrace()) {
            if (frame.getClassName().equals(className) && frame.getMethodName().equals(method)) {
                return true;
            }
        }
        return false;
    }

    /** A scene in fragcontenedor, with its views from the given layout, as onCreateView builds them. */
    static SceneFragment scene(MainActivity activity, int layout, String message) {
        // The scene id is always introSceneId here; the fields set next are what the tests read.
        final SceneFragment scene = SceneFragment.newInstance(activity.introSceneId, message);
        final ViewGroup container = activity.findViewById(R.id.fragcontenedor);
        scene.activity = activity;
        scene.message = message;
        // Inflated with attachToRoot false so the view takes the container's layout params; it is
        // added to the container only below.
        scene.rootView = LayoutInflater.from(activity).inflate(layout, container, false);
        scene.glView = scene.rootView.findViewById(R.id.LayoutGL);
        scene.backgroundImage = scene.rootView.findViewById(R.id.imagenfondo);
        scene.typingView = scene.rootView.findViewById(R.id.textView);
        scene.renderer = new SceneRenderer(activity, scene.sceneId);
        // The board is looked up in the inflated view, so for a layout without LayoutTrozo the
        // listener receives null.
        scene.glView.setOnClickListener(new LayoutToggleClickListener(scene,
                scene.rootView.findViewById(R.id.LayoutTrozo)));
        // Must come before Shown.put, which keys the fragment on this container id.
        scene.mContainerId = R.id.fragcontenedor;
        container.addView(scene.rootView);
        Shown.put(activity.getSupportFragmentManager(), scene, scene.rootView);
        return scene;
    }
}

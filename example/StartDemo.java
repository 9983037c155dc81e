/*
 * Starts the app as its host would, and no more: Robolectric builds MainActivity with native
 * graphics, the media info of R.raw.demo is registered as a device's decoder would report it, and
 * the main looper's clock runs through the timeline. At each scheduled event it prints the time,
 * the stage and the fragment in fragcontenedor, and writes the screen to target/start/. Where the
 * run stops, it prints the exception and the time, and ends.
 * Run: mvn test -Dtest=StartDemo
 */
package example;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Native graphics mode is what lets decor.draw in screen paint real pixels into the bitmap; every
 * time printed below is in ms since the activity finished setup.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartDemo {

    @Test
    public void start() throws Exception {
        // The media info is keyed by data source, so this key must equal the android.resource form
        // of R.raw.demo under the running application's package name.
        final String uri = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.demo;
        // The registered duration comes from the bundled file itself, so both the player's
        // reported length and the loop bound below follow that file.
        final int length = wavLengthMs();
        // MediaInfo takes the duration in ms and a preparation delay, here 0, so the player is
        // prepared with no wait.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(uri), new ShadowMediaPlayer.MediaInfo(length, 0));

        // Frames come with the clock, as a display's do, instead of moving it on.
        ShadowChoreographer.setPaused(true);
        // setup() takes the activity through create, start, resume and visible before any clock
        // time passes.
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final long start = SystemClock.uptimeMillis();
        // With frames paused, layout happens only as the clock moves, and Bitmap.createBitmap
        // throws on a zero width or height, so the first screen waits until the decor view has a
        // size.
        while (activity.getWindow().getDecorView().getWidth() == 0) {
            ShadowLooper.idleMainLooper(1, MILLISECONDS);
        }
        screen(activity, SystemClock.uptimeMillis() - start);
        // The timeline starts 1500 ms in and lasts as long as the music; a little more for the ending.
        while (SystemClock.uptimeMillis() - start < 1500 + length + 1000) {
            // A copy is taken before each tick because an event leaves activity.events when it
            // fires; what removeAll leaves in the copy is exactly the events fired during this
            // millisecond.
            final ArrayList<MainActivity.TimedEvent> fired = new ArrayList<>(activity.events);
            Throwable stop = null;
            try {
                // Any throwable from a posted callback is held rather than thrown, so the events
                // fired in the same millisecond are still printed and captured before the run
                // ends.
                ShadowLooper.idleMainLooper(1, MILLISECONDS);
            } catch (Throwable e) {
                stop = e;
            }
            final long t = SystemClock.uptimeMillis() - start;
            fired.removeAll(activity.events);
            for (MainActivity.TimedEvent event : fired) {
                // The fragment is looked up per event, so each line shows what fragcontenedor
                // holds after that millisecond's callbacks.
                final Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragcontenedor);
                System.out.println(t + " ms: event " + event.id + " (at " + event.time + "), stage " + activity.stage
                        + ", fragment " + (fragment == null ? "none" : fragment.getClass().getSimpleName()));
                screen(activity, t);
            }
            if (stop != null) {
                System.out.println("stopped at " + t + " ms: " + stop + appFrame(stop));
                return;
            }
        }
        System.out.println("timeline ended at " + (SystemClock.uptimeMillis() - start) + " ms");
    }

    /**
     * Returns " at " plus the first frame whose class is outside the android. and org.robolectric.
     * packages, or an empty string when all frames are inside them; java. frames count as outside.
     */
    private static String appFrame(Throwable e) {
        for (StackTraceElement frame : e.getStackTrace()) {
            if (!frame.getClassName().startsWith("android.") && !frame.getClassName().startsWith("org.robolectric.")) {
                return " at " + frame;
            }
        }
        return "";
    }

    /** The placeholder's own length, from its WAV header. */
    private static int wavLengthMs() throws Exception {
        // The first 44 bytes are read as a canonical PCM WAV header: the byte rate at offset 28
        // and the data size at offset 40. This holds only when the fmt chunk is 16 bytes and the
        // data chunk follows it directly; readFully throws EOFException on a shorter file.
        try (InputStream raw = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.demo)) {
            final byte[] header = new byte[44];
            new DataInputStream(raw).readFully(header);
            // Duration in ms is the data size times 1000 over the byte rate, in long so the
            // product cannot overflow, e.g. 1,764,000 bytes at 176,400 bytes/s gives 10000 ms.
            return (int) (le(header, 40) * 1000L / le(header, 28));
        }
    }

    /**
     * Reads an unsigned little-endian 32-bit value; the top byte is widened to long before its
     * shift so values of 2^31 and above stay positive, e.g. bytes 10 27 00 00 give 0x2710, 10000.
     */
    private static long le(byte[] b, int at) {
        return (b[at] & 0xff) | (b[at + 1] & 0xff) << 8 | (b[at + 2] & 0xff) << 16 | (long) (b[at + 3] & 0xff) << 24;
    }

    /**
     * Draws the decor view into an ARGB_8888 bitmap and saves it as a PNG named after the elapsed
     * ms; two shots in the same ms write the same file, the later one winning.
     */
    private static void screen(MainActivity activity, long t) throws Exception {
        final View decor = activity.getWindow().getDecorView();
        final Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        final File file = new File("target/start/screen-" + t + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }
}

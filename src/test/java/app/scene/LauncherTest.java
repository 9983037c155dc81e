/*
 * Runs SceneFourLauncher and SceneSevenLauncher against a hand-built scene with no music, so only
 * the launchers' own posts advance. The first test holds ready false past the 1000 ms first check,
 * then sets it so the 300 ms re-poll commits; the second follows the ending at stage 10 through
 * its fade to the throw that ends it.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The launchers begin behind the exit sequence's hidden-colour stop: the tests set the scene
 * ready where that step would.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void aLauncherWaitsForTheSceneToBeReadyThenReplacesIt() {
        final MainActivity activity = Host.start(false);
        activity.stage = 3;
        final ViewGroup container = activity.findViewById(R.id.fragcontenedor);
        final SceneFragment old = Host.scene(activity, R.layout.fragescena2, "");
        new SceneFourLauncher(activity).run();
        // At 1000 ms the first check found ready false and re-posted, so the stage is still 3.
        Host.idle(1000);
        assertEquals(3, activity.stage);
        old.ready = true;
        // The re-poll at 1300 ms sees ready, sets stage 4 and commits the new scene.
        Host.idle(300);
        assertEquals(4, activity.stage);
        // The new scene went through the manager to its hidden-string stop in onCreateView; the old one is
        // destroyed and slides out, then leaves the container.
        assertTrue(Host.thrownIn(Host.stops.get(0), SceneFragment.class.getName(), "onCreateView"));
        assertTrue(old.mCalled);
        // The old root view stays first in the container until its exit slide has run.
        assertSame(old.rootView, container.getChildAt(0));
        Host.idle(10);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.LayoutFlas).getVisibility());
        // After 1200 ms more, the old view's 1000 ms exit slide has ended and the view has left
        // the container.
        Host.idle(1200);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void theEndingFadesTheLastSceneAndStartsNoOther() {
        final MainActivity activity = Host.start(false);
        activity.stage = 6;
        final SceneFragment last = Host.scene(activity, R.layout.fragescena, "");
        new SceneSevenLauncher(activity).run();
        assertEquals(10, activity.stage);
        Host.idle(100);
        assertTrue(last.renderer.renderConfig.fadingOut);
        // The background image fades out, 1000 ms after the first check, over 2000 ms; the hold
        // lasts 4500 ms before the hidden colour stops the run.
        Host.idle(3050);
        assertEquals(0f, last.backgroundImage.getAlpha(), 0f);
        // 4599 ms in total pass without a throw; the 4600th brings the IllegalArgumentException.
        Host.idle(1449);
        assertTrue(Host.stops.isEmpty());
        Host.idle(1);
        assertTrue(Host.stops.get(0) instanceof IllegalArgumentException);
        // The ending commits nothing, so the last scene is still the one in fragcontenedor.
        assertSame(last, activity.getSupportFragmentManager().findFragmentById(R.id.fragcontenedor));
    }
}

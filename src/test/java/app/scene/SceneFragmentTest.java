/*
 * Tests SceneFragment piece by piece: a real commit through the fragment manager up to the throw
 * in onCreateView, the zoom pivot on phone and large screens, the container check in
 * commitFragment, the renderer fade, typing, stage-dependent slides, the tap toggle, and the
 * tap-hint and background zoom. Most tests use Host.scene, which skips onCreateView and wires the
 * views directly, and move time only with Host.idle.
 */
package app.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import anim.EnterAnimation;
import anim.ExitAnimation;
import com.fenletor.baseopengl2.MainActivity;
import com.fenletor.demoeuskal2022.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class SceneFragmentTest {

    /**
     * Shared by the two pivot tests: commits the amiga scene at stage 2 and lets 20 ms pass so the
     * manager runs the transaction.
     */
    private static SceneFragment commitAtStage2() {
        final MainActivity activity = Host.start(false);
        activity.stage = 2;
        final SceneFragment scene = SceneFragment.newInstance(activity.amigaSceneId, "Hola");
        activity.commitFragment(scene);
        Host.idle(20);
        // The manager ran onCreate, then onCreateView, which stops at the window service's hidden name.
        assertTrue(scene.mCalled);
        assertSame(activity, scene.activity);
        assertTrue(Host.thrownIn(Host.stops.get(0), SceneFragment.class.getName(), "onCreateView"));
        // The throw in onCreateView leaves the fragment out of fragcontenedor, so the manager
        // finds nothing there.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.fragcontenedor));
        return scene;
    }

    @Test
    public void aCommitReachesQAndSThroughTheManagerWithThePhonesPivot() {
        final SceneFragment scene = commitAtStage2();
        // Default phone configuration: pivot 400 and zoom 1.65.
        assertEquals(400, scene.pivotX);
        assertEquals(1.65f, scene.zoomFactor, 0f);
    }

    @Test
    @Config(qualifiers = "large")
    public void aTabletGetsItsOwnPivot() {
        final SceneFragment scene = commitAtStage2();
        assertEquals(600, scene.pivotX);
        assertEquals(1.45f, scene.zoomFactor, 0f);
    }

    @Test
    public void commitFragmentRefusesAnotherContainer() {
        final MainActivity activity = Host.start(false);
        final SceneFragment scene = SceneFragment.newInstance(activity.introSceneId, "Hola");
        // LayoutTapa is not fragcontenedor, so commitFragment throws at once from the manager's
        // container-id check.
        scene.mContainerId = R.id.LayoutTapa;
        try {
            activity.commitFragment(scene);
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("Can't change container ID"));
        }
        // Nothing was queued by the refused commit, so later ticks throw nothing.
        Host.idle(20);
        assertTrue(Host.stops.isEmpty());
    }

    @Test
    public void theRenderFadesInAndTheExitFadesItOutThenStopsAtTheHiddenColour() {
        final MainActivity activity = Host.start(false);
        activity.stage = 1;
        final SceneFragment scene = Host.scene(activity, R.layout.fragescena, "");
        final SceneRenderer renderer = scene.renderer;
        // The first draw only records its time; 750 ms later the level is 0.5, and 1000 ms after
        // that it is clamped at 1.
        new RenderSetup(scene).run();
        renderer.onDrawFrame(null);
        Host.idle(750);
        renderer.onDrawFrame(null);
        assertEquals(0.5f, renderer.level, 0.01f);
        Host.idle(1000);
        renderer.onDrawFrame(null);
        assertEquals(1f, renderer.level, 0f);

        // An empty message skips the text wait: the fade-out starts at the first check.
        scene.runExitSequence();
        Host.idle(100);
        assertTrue(renderer.renderConfig.fadingOut);
        assertFalse(renderer.renderConfig.fadingIn);
        // This draw steps from the last frame 100 ms earlier, and the next one, 1499 ms later,
        // drives the level past 0 where it is clamped.
        renderer.onDrawFrame(null);
        Host.idle(1499);
        renderer.onDrawFrame(null);
        assertEquals(0f, renderer.level, 0f);
        assertTrue(Host.stops.isEmpty());
        // The throw comes 1600 ms after runExitSequence; ready is still false, and at stage 1 the
        // background keeps alpha 1, unlike the ending at stage 10.
        Host.idle(1);
        assertTrue(Host.stops.get(0) instanceof IllegalArgumentException);
        assertFalse(scene.ready);
        assertEquals(1f, scene.backgroundImage.getAlpha(), 0f);
    }

    @Test
    public void typingShowsTheMessageCharacterByCharacter() {
        final MainActivity activity = Host.start(false);
        activity.stage = 0;
        final SceneFragment scene = Host.scene(activity, R.layout.fragescena3, "Hola");
        new TypingStarter(scene).run();
        // At 1100 ms only the first character is shown; by 1500 ms the whole message is.
        Host.idle(1100);
        assertTrue(scene.typingView.getText().toString().startsWith("H"));
        assertFalse(scene.typingView.getText().toString().startsWith("Ho"));
        Host.idle(400);
        assertEquals("Hola", scene.typingView.getText().toString());
    }

    /**
     * Measures a slide's translation at a fraction of its duration. Initialising with a 100 by 200
     * view and parent turns the self-relative fractions into pixels, so -1 in Y is -200 and 1 in X
     * is 100; start time 0 makes elapsed time equal the time passed in.
     */
    private static float[] slide(Animation animation, float fraction) {
        animation.initialize(100, 200, 100, 200);
        animation.setStartTime(0);
        final Transformation t = new Transformation();
        animation.getTransformation((long) (fraction * animation.getDuration()), t);
        final float[] values = new float[9];
        t.getMatrix().getValues(values);
        return new float[] {values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    @Test
    public void transitionsSlideByStage() {
        final MainActivity activity = Host.start(false);
        final SceneFragment scene = Host.scene(activity, R.layout.fragescena, "");
        activity.stage = 1;
        // Stage 1 gets no transition at all.
        assertNull(scene.onCreateAnimation(true));
        // Stage 2: vertical, in from the top and out at the bottom.
        activity.stage = 2;
        assertTrue(scene.onCreateAnimation(true) instanceof EnterAnimation.Vertical);
        // Top entry runs from -1 × 200 = -200 to 0; leaving runs from 0 to +200.
        assertEquals(-200f, slide(scene.onCreateAnimation(true), 0)[1], 0f);
        assertEquals(0f, slide(scene.onCreateAnimation(true), 1)[1], 0f);
        assertTrue(scene.onCreateAnimation(false) instanceof ExitAnimation.Vertical);
        assertEquals(200f, slide(scene.onCreateAnimation(false), 1)[1], 0f);
        // Stage 3: horizontal, in from the right.
        activity.stage = 3;
        assertTrue(scene.onCreateAnimation(true) instanceof EnterAnimation.Horizontal);
        // Right entry starts at +1 × 100 = 100; leaving ends at -100 on the left.
        assertEquals(100f, slide(scene.onCreateAnimation(true), 0)[0], 0f);
        assertEquals(-100f, slide(scene.onCreateAnimation(false), 1)[0], 0f);
    }

    @Test
    public void aTapTogglesTheBoardAfterStage0() {
        final MainActivity activity = Host.start(false);
        final View container = activity.findViewById(R.id.fragcontenedor);
        final SceneFragment scene = Host.scene(activity, R.layout.fragescena, "");
        final View board = scene.rootView.findViewById(R.id.LayoutTrozo);
        // At stage 0 a tap neither shakes the container nor hides the board.
        activity.stage = 0;
        scene.glView.performClick();
        assertNull(container.getAnimation());
        assertEquals(View.VISIBLE, board.getVisibility());

        activity.stage = 1;
        // From stage 1 the first tap shakes the container, hides board and background and drops
        // the top margin; the second restores both views and the margins.
        scene.glView.performClick();
        assertTrue(container.getAnimation() != null);
        assertEquals(View.GONE, board.getVisibility());
        assertEquals(View.GONE, scene.backgroundImage.getVisibility());
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) scene.glView.getLayoutParams();
        assertEquals(0, params.topMargin);
        scene.glView.performClick();
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(View.VISIBLE, scene.backgroundImage.getVisibility());
        final float density = activity.getResources().getDisplayMetrics().densityDpi / 160f;
        // The expected margins are the dimensions divided by densityDpi/160, truncated, e.g. a 48
        // px dimension at 320 dpi gives 24.
        assertEquals((int) (activity.getResources().getDimension(R.dimen.paddingsuperior) / density), params.topMargin);
        assertEquals((int) (activity.getResources().getDimension(R.dimen.paddinginferior) / density), params.bottomMargin);

        // A layout without a board only shakes.
        final SceneFragment boardless = Host.scene(activity, R.layout.fragescena2_2, "");
        // Clearing first makes the check see an animation started by this tap rather than an
        // earlier one.
        container.clearAnimation();
        boardless.glView.performClick();
        assertTrue(container.getAnimation() != null);
    }

    @Test
    public void theTapHintFadesInAndOutAndTheBackgroundZooms() {
        final MainActivity activity = Host.start(false);
        activity.stage = 1;
        final SceneFragment scene = Host.scene(activity, R.layout.fragescena, "");
        final ImageView hint = scene.rootView.findViewById(R.id.imagentoque);
        assertEquals(View.GONE, hint.getVisibility());
        // The hint is shown at once; at 2550 ms it is opaque and unscaled, and by 4100 ms it has
        // faded to 0 and grown to 1.4.
        new FadeInImageRunnable(scene).run();
        assertEquals(View.VISIBLE, hint.getVisibility());
        Host.idle(2550);
        assertEquals(1f, hint.getAlpha(), 0f);
        assertEquals(1f, hint.getScaleX(), 0f);
        Host.idle(1550);
        assertEquals(0f, hint.getAlpha(), 0f);
        assertEquals(1.4f, hint.getScaleX(), 0f);

        // Ending the hint's animation starts the background zoom, which reaches zoomFactor within
        // 4550 ms.
        new ScaleAnimListener(scene).onAnimationEnd(null);
        Host.idle(4550);
        assertEquals(scene.zoomFactor, scene.backgroundImage.getScaleX(), 0f);
    }
}

/*
 * Runs a fullscreen, timed demo. onCreate hides the system bars and keeps the screen on. After a
 * 1500 ms delay it fills the events list, starts the bundled demo audio, records startTime and
 * hands the activity and a Handler to a PlaybackPollRunnable. Scenes arrive through
 * commitFragment, which builds and queues a fragment transaction for the fragcontenedor container
 * on the UI thread and, while stage is above 1, then posts a ShakeAndAdvanceRunnable. fadeInLayout
 * gives a short flash on the LayoutFlas view, pausing stops the audio, and stopping ends the whole
 * process.
 */
package com.fenletor.baseopengl2;

import android.animation.Animator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.BackStackRecord;
import android.support.v4.app.FragmentManagerImpl;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenletor.demoeuskal2022.R;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

import base.BaseActivity;

import app.scene.PlaybackPollRunnable;
import app.scene.SceneFragment;
import app.scene.ShakeAndAdvanceRunnable;

import timeline.EventScheduler;

import strings.StringDecryptor;

public class MainActivity extends BaseActivity {
    /**
     * Null until the delayed start runnable creates it, and it stays null if MediaPlayer.create
     * fails; onPause checks for that.
     */
    public MediaPlayer player;
    /**
     * Each scene identifier is computed once per activity instance by StringDecryptor from a fixed
     * numeric argument.
     */
    public String introSceneId=StringDecryptor.decrypt(-837509405675L);
    public String amstradSceneId=StringDecryptor.decrypt(-3740907297771L);
    public String amigaSceneId=StringDecryptor.decrypt(-10844783205355L);
    public String oldPcSceneId=StringDecryptor.decrypt(-23381792742379L);
    public String pcGamerSceneId=StringDecryptor.decrypt(-27973112781803L);
    public String portatilSceneId=StringDecryptor.decrypt(-34282419739627L);
    public String movilSceneId=StringDecryptor.decrypt(-44195204258795L);
    /**
     * Starts at -1, and commitFragment posts ShakeAndAdvanceRunnable only while it is above 1, so
     * with the initial value no shake follows a commit.
     */
    public int stage=-1;

    /**
     * Raw list that onCreate fills with seven StringDecryptor results in a fixed order.
     */
    public ArrayList messages;

    /**
     * Static, so it is computed once when the class is initialized and shared by every instance.
     */
    public static String key=StringDecryptor.decrypt(-48095034563563L);

    /**
     * Set to this in onCreate; the anonymous runnable uses it as the Context for MediaPlayer and
     * as the outer instance for TimedEvent.
     */
    public MainActivity context;

    /**
     * Filled by the delayed start runnable through EventScheduler.addEvent calls and one direct
     * add.
     */
    public ArrayList<TimedEvent> events=new ArrayList<TimedEvent>();
    /**
     * The LayoutTapa view, which fades to transparent over 1000 ms once the start runnable runs.
     */
    public LinearLayout coverLayout;
    public int counter=0;
    /**
     * Set from System.currentTimeMillis right after player.start, so it stays 0 if the player
     * could not be started.
     */
    public long startTime=0;


    public int phase=0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, which follows below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main);
        context=this;

        // Hides both bars and lays the content out beneath them; with IMMERSIVE_STICKY a swipe
        // shows the bars only briefly, without leaving immersive mode.
        final int flags=View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(flags);
        final View decorView = getWindow().getDecorView();
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // The FULLSCREEN bit is clear when the bars have come back, so the hiding
                        // flags are applied again.
                        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                            decorView.setSystemUiVisibility(flags|View.INVISIBLE);
                        }
                    }
                });


        coverLayout=findViewById(R.id.LayoutTapa);
        // The cover layout stays fully opaque for these 1500 ms; only after that do the events,
        // the audio and the cover fade begin.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ids 1 to 8 are added at rising times from 1000 to 188000, and id 1000 is reused
                // for many separate times below, so the list holds several entries with that id.
                EventScheduler.addEvent(1000,1,events);
                EventScheduler.addEvent(25000,2,events);
                EventScheduler.addEvent(50000,3,events);
                EventScheduler.addEvent(75000,4,events);
                EventScheduler.addEvent(100000,5,events);
                EventScheduler.addEvent(130000,6,events);
                EventScheduler.addEvent(160000,7,events);
                EventScheduler.addEvent(188000,8,events);

                EventScheduler.addEvent(8500,1000,events);
                EventScheduler.addEvent(12000,1000,events);
                EventScheduler.addEvent(12300,1000,events);
                EventScheduler.addEvent(15800,1000,events);

                EventScheduler.addEvent(19200,1000,events);
                EventScheduler.addEvent(19500,1000,events);
                EventScheduler.addEvent(23100,1000,events);
                EventScheduler.addEvent(26500,1000,events);
                EventScheduler.addEvent(26800,1000,events);

                EventScheduler.addEvent(106300,1000,events);
                EventScheduler.addEvent(106600,1000,events);
                EventScheduler.addEvent(110300,1000,events);
                EventScheduler.addEvent(113800,1000,events);
                EventScheduler.addEvent(114100,1000,events);
                // The last entry is built directly; TimedEvent is an inner class, so it needs the
                // activity as its outer instance.
                events.add(context.new TimedEvent(117800,1000));

                try {

                    // MediaPlayer.create returns null when the resource cannot be prepared;
                    // player.start then throws, the catch logs it, and startTime and the poll
                    // runnable are skipped.
                    player=MediaPlayer.create(context,R.raw.demo);
                    player.start();
                    startTime=System.currentTimeMillis();
                    final Handler h=new Handler();
                    // The runnable gets the activity and this Handler, and its first run comes 100
                    // ms after playback starts.
                    final Runnable r=new PlaybackPollRunnable(context,h);
                    h.postDelayed(r,100);

                }catch(Exception e) {
                    e.printStackTrace();
                }

                // Outside the try, so the cover still fades when the audio failed to start.
                coverLayout.animate().alpha(0.f).setDuration(1000);

            }
        },1500);
        messages= new ArrayList();
        messages.add(StringDecryptor.decrypt(-45844471700459L));
        messages.add(StringDecryptor.decrypt(-46239608691691L));
        messages.add(StringDecryptor.decrypt(-46441472154603L));
        messages.add(StringDecryptor.decrypt(-46742119865323L));
        messages.add(StringDecryptor.decrypt(-46961163197419L));
        messages.add(StringDecryptor.decrypt(-47429314632683L));
        messages.add(StringDecryptor.decrypt(-47794386852843L));

    }


    @Override
    public final void onPause() {
        super.onPause();
        // player is null until 1500 ms after onCreate and stays null if creation failed, hence the
        // check.
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Ending the process means a stopped activity is never resumed; the next launch starts
        // again from onCreate with a new player and event list.
        System.gc();
        System.exit(0);
        Process.killProcess(Process.myPid());
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    /**
     * Pair of a scheduled time and an event id, stored in events.
     */
    public final class TimedEvent {
        public int time;
        public int id;

        public TimedEvent(int time,int id) {
            this.time=time;
            this.id=id;

        }
    }

    /**
     * Static nested listener: when a fade-in finishes, it fades the same layout back out over 100
     * ms and then hides it.
     */
    public static final class FadeOutListener implements Animator.AnimatorListener {
        public FadeOutListener(LinearLayout l) {
            layout = l;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // setListener replaces FadeOutListener on the view's animator, so the end of the
            // fade-out does not run this handler again and start another fade.
            layout.animate().alpha(0.f).setDuration(100).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // GONE instead of merely transparent, so the layout no longer takes up space
                    // or receives touches.
                    layout.setVisibility(View.GONE);
                }
            });
        }

        public final LinearLayout layout;
    }

    /**
     * A flash of about 200 ms in all: 100 ms up to full opacity, then FadeOutListener's 100 ms
     * back to 0 and GONE.
     */
    public final void fadeInLayout() {
        LinearLayout l=findViewById(R.id.LayoutFlas);
        // Alpha is reset to 0 before the view is shown, so a repeat call starts from transparent
        // and not from a leftover value.
        l.setAlpha(0);
        l.setVisibility(View.VISIBLE);
        l.animate().alpha(1.0f).setDuration(100).setListener(new MainActivity.FadeOutListener(l));
    }

    /**
     * Can be called from any thread, because all fragment-manager work is moved onto the UI thread
     * through runOnUiThread.
     */
    public final void commitFragment(final SceneFragment fragment) {
        final MainActivity activity=this;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FragmentManagerImpl fm = activity.getSupportFragmentManager();
                // A fresh transaction is built on each call.
                BackStackRecord transaction = new BackStackRecord(fm);

                // only public static fragment classes can be recreated from saved state
                Class fragClass = fragment.getClass();
                int modifiers = fragClass.getModifiers();
                // A fragment declared as a non-static inner class, or any anonymous subclass,
                // fails here before anything is queued.
                if (fragClass.isAnonymousClass() || !Modifier.isPublic(modifiers)
                        || fragClass.isMemberClass() && !Modifier.isStatic(modifiers)) {
                    throw new IllegalStateException(new StringBuilder("Fragment ").append(fragClass.getCanonicalName())
                            .append(" must be a public static class to be  properly recreated from")
                            .append(" instance state.").toString());
                }
                // Binds the fragment to the transaction's manager before the operation is added.
                fragment.mFragmentManager = transaction.mManager;
                int containerId = fragment.mContainerId;
                // A fragment already placed in another container is rejected; one with id 0, or
                // one already in fragcontenedor, is accepted.
                if (containerId != 0 && containerId != R.id.fragcontenedor) {
                    throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was " + fragment.mContainerId
                            + " now " + R.id.fragcontenedor);
                }
                fragment.mContainerId = R.id.fragcontenedor;
                fragment.mFragmentId = R.id.fragcontenedor;
                transaction.addOp(new BackStackRecord.Op(2, fragment));
                transaction.mTransition = 0;

                // commit
                if (transaction.mCommitted) {
                    throw new IllegalStateException("commit already called");
                }
                transaction.mCommitted = true;
                boolean addToBackStack = transaction.mAddToBackStack;
                // index stays -1 unless addToBackStack is set. In that case the last freed slot in
                // mAvailBackStackIndices is reused before mBackStackIndices grows.
                int index = -1;
                if (addToBackStack) {
                    FragmentManagerImpl manager = transaction.mManager;
                    synchronized (manager) {
                        ArrayList<Integer> available = manager.mAvailBackStackIndices;
                        if (available != null && available.size() > 0) {
                            // For example, with freed slots [3, 7] the transaction takes index 7
                            // and 3 stays available.
                            index = available.remove(available.size() - 1).intValue();
                            manager.mBackStackIndices.set(index, transaction);
                        } else {
                            if (manager.mBackStackIndices == null) {
                                manager.mBackStackIndices = new ArrayList<>();
                            }
                            // Appending makes the index equal to the size before the add, e.g. a
                            // size of 4 gives index 4.
                            index = manager.mBackStackIndices.size();
                            manager.mBackStackIndices.add(transaction);
                        }
                    }
                }
                transaction.mIndex = index;
                FragmentManagerImpl manager = transaction.mManager;
                // The transaction is queued and scheduleCommit() called only when the manager is
                // not destroyed and has a host; otherwise nothing is queued.
                synchronized (manager) {
                    if (!manager.mDestroyed && manager.mHost != null) {
                        if (manager.mPendingActions == null) {
                            manager.mPendingActions = new ArrayList<>();
                        }
                        manager.mPendingActions.add(transaction);
                        // scheduleCommit makes the manager run its pending actions later on the
                        // host's thread, not inside this call.
                        manager.scheduleCommit();
                    }
                }

                // Runs after queuing, so the shake is posted while the transaction may still be
                // pending; ShakeAndAdvanceRunnable gets the activity 10 ms later.
                if (activity.stage > 1) {
                    final Handler h=new Handler();
                    h.postDelayed(new ShakeAndAdvanceRunnable(activity), 10);
                }
            }
        });
    }

}

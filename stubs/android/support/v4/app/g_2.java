/*
 * Stand-in for the support library's fragment manager, under the obfuscated name the app uses:
 * only the members that this app calls. It runs replace operations (cmd 2) on the main thread.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

public final class g_2 {
    /** Nothing here reads it; the app only takes it. */
    public static Field C;
    /** Back-stack slots: i the transactions, j the freed indices. */
    public ArrayList<b_2> i;
    public ArrayList<Integer> j;
    /** Destroyed. */
    public boolean s;
    /** The host, non-null while attached. */
    public Activity m_3;
    /** Pending transactions. */
    public ArrayList<b_2> b_4;
    /** The fragment shown in each container. */
    final HashMap<Integer, d_2> shown = new HashMap<>();
    private boolean scheduled;

    public g_2(Activity host) {
        m_3 = host;
    }

    /** Schedules the pending transactions to run on the main thread. */
    public void p0() {
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<b_2> pending;
                synchronized (g_2.this) {
                    pending = b_4;
                    b_4 = null;
                    scheduled = false;
                }
                if (pending == null) {
                    return;
                }
                for (b_2 transaction : pending) {
                    for (b_2.a_2 op : transaction.ops) {
                        if (op.cmd == 2) {
                            replace(op.fragment);
                        }
                    }
                }
            }
        });
    }

    /** The fragment shown in the container with this id, or null. */
    public d_2 c(int id) {
        return shown.get(id);
    }

    private void replace(d_2 fragment) {
        final ViewGroup container = (ViewGroup) m_3.findViewById(fragment.x_3);
        final d_2 old = shown.remove(fragment.x_3);
        if (old != null) {
            old.t();
            old.u();
            final View oldView = old.view;
            old.view = null;
            if (oldView != null) {
                Animation exit = old.r(false);
                if (exit == null) {
                    container.removeView(oldView);
                } else {
                    exit.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            container.post(new Runnable() {
                                @Override
                                public void run() {
                                    container.removeView(oldView);
                                }
                            });
                        }
                    });
                    oldView.startAnimation(exit);
                }
            }
        }
        fragment.q(fragment.g);
        View view = fragment.s(LayoutInflater.from(m_3), container);
        if (view != null) {
            container.addView(view);
            Animation enter = fragment.r(true);
            if (enter != null) {
                view.startAnimation(enter);
            }
        }
        fragment.view = view;
        shown.put(fragment.x_3, fragment);
    }
}

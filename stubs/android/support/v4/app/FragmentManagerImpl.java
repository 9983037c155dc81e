/*
 * Stand-in for the support library's fragment manager: only the members that this app calls. It
 * runs replace operations (cmd 2) on the main thread.
 */
package android.support.v4.app;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.HashMap;

public final class FragmentManagerImpl {
    /** Back-stack slots: the transactions and the freed indices. */
    public ArrayList<BackStackRecord> mBackStackIndices;
    public ArrayList<Integer> mAvailBackStackIndices;
    public boolean mDestroyed;
    /** The host, non-null while attached. */
    public Activity mHost;
    public ArrayList<BackStackRecord> mPendingActions;
    /** The fragment shown in each container. */
    final HashMap<Integer, Fragment> shown = new HashMap<>();
    private boolean scheduled;

    public FragmentManagerImpl(Activity host) {
        mHost = host;
    }

    /** Schedules the pending transactions to run on the main thread. */
    public void scheduleCommit() {
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<BackStackRecord> pending;
                synchronized (FragmentManagerImpl.this) {
                    pending = mPendingActions;
                    mPendingActions = null;
                    scheduled = false;
                }
                if (pending == null) {
                    return;
                }
                for (BackStackRecord transaction : pending) {
                    for (BackStackRecord.Op op : transaction.mOps) {
                        // Only replace ops run; the library also carries out add, remove, hide,
                        // show and the other commands, which this stub skips.
                        if (op.cmd == 2) {
                            replace(op.fragment);
                        }
                    }
                }
            }
        });
    }

    /** The fragment shown in the container with this id, or null. */
    public Fragment findFragmentById(int id) {
        return shown.get(id);
    }

    private void replace(Fragment fragment) {
        final ViewGroup container = (ViewGroup) mHost.findViewById(fragment.mContainerId);
        final Fragment old = shown.remove(fragment.mContainerId);
        if (old != null) {
            // The replaced fragment always gets both onDestroyView and onDestroy here, even when
            // its transaction was added to the back stack, where the library stops at
            // onDestroyView. mCalled is never checked, while the library throws
            // SuperNotCalledException when a subclass skips super.
            old.onDestroyView();
            old.onDestroy();
            final View oldView = old.mView;
            old.mView = null;
            if (oldView != null) {
                Animation exit = old.onCreateAnimation(false);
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
        fragment.onCreate(fragment.mArguments);
        View view = fragment.onCreateView(LayoutInflater.from(mHost), container);
        if (view != null) {
            container.addView(view);
            Animation enter = fragment.onCreateAnimation(true);
            if (enter != null) {
                view.startAnimation(enter);
            }
        }
        fragment.mView = view;
        shown.put(fragment.mContainerId, fragment);
    }
}

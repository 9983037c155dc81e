/*
 * Stand-in for the support library's Fragment: only the members that this app calls.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Unlike the library's Fragment, onCreateView here takes no saved-state Bundle and
 * onCreateAnimation takes no transit or nextAnim arguments.
 */
public class Fragment {
    /** The manager that holds this fragment. */
    public FragmentManagerImpl mFragmentManager;
    public int mContainerId;
    public int mFragmentId;
    public Bundle mArguments;
    /** Set by each lifecycle method here, so a subclass shows that it called super. */
    public boolean mCalled;
    /** The view that onCreateView gave, while it is shown. */
    View mView;

    public void setArguments(Bundle args) {
        mArguments = args;
    }

    public Activity getActivity() {
        return mFragmentManager == null ? null : mFragmentManager.mHost;
    }

    public Resources getResources() {
        return getActivity().getResources();
    }

    public void onCreate(Bundle savedInstanceState) {
        mCalled = true;
    }

    /** Gives the fragment's view. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Gives the transition of an entering or leaving fragment, or null for none. */
    public Animation onCreateAnimation(boolean enter) {
        return null;
    }

    public void onDestroyView() {
        mCalled = true;
    }

    public void onDestroy() {
        mCalled = true;
    }
}

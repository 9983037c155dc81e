/*
 * Stand-in for the support library's fragment class, under the obfuscated name the app uses:
 * only the members that this app calls.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class d_2 {
    /** The manager that holds this fragment. */
    public g_2 r;
    /** Id of the container view. */
    public int x_3;
    /** Id of the fragment. */
    public int y_3;
    /** Arguments. */
    public Bundle g;
    /** Set by each lifecycle method here, so a subclass shows that it called super. */
    public boolean E;
    /** The view that s gave, while it is shown. */
    View view;

    public void A(Bundle args) {
        g = args;
    }

    public Activity d() {
        return r == null ? null : r.m_3;
    }

    public Resources k() {
        return d().getResources();
    }

    /** On create. */
    public void q(Bundle savedInstanceState) {
        E = true;
    }

    /** Gives the fragment's view. */
    public View s(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Gives the transition of an entering or leaving fragment, or null for none. */
    public Animation r(boolean enter) {
        return null;
    }

    /** On destroying the view. */
    public void t() {
        E = true;
    }

    /** On destroy. */
    public void u() {
        E = true;
    }
}

/*
 * Sits in android.support.v4.app so it can set the package-private mFragmentManager and mView and
 * register the fragment in the manager's shown map under mContainerId, after which
 * findFragmentById returns it with no transaction; mContainerId must be set before the call.
 */
package android.support.v4.app;

import android.view.View;

/** Puts a fragment in its container's place in the manager, as a replace that got past onCreateView would. */
public final class Shown {
    public static void put(FragmentManagerImpl manager, Fragment fragment, View view) {
        fragment.mFragmentManager = manager;
        fragment.mView = view;
        manager.shown.put(fragment.mContainerId, fragment);
    }
}

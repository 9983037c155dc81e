package android.support.v4.app;

import android.view.View;

/** Puts a fragment in its container's place in the manager, as a replace that got past s would. */
public final class Shown {
    public static void put(g_2 manager, d_2 fragment, View view) {
        fragment.r = manager;
        fragment.view = view;
        manager.shown.put(fragment.x_3, fragment);
    }
}

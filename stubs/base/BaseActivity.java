/*
 * Stand-in for the support library's fragment activity: not the library, only the members that
 * this app calls, so that its fragment classes (android.support.v4.app) have a host.
 */
package base;

import android.app.Activity;
import android.support.v4.app.FragmentManagerImpl;

public class BaseActivity extends Activity {
    private final FragmentManagerImpl fragments = new FragmentManagerImpl(this);

    public FragmentManagerImpl getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shown fragments get no onDestroyView or onDestroy here, unlike the library.
        fragments.mDestroyed = true;
        fragments.mHost = null;
    }
}

/*
 * Stand-in for the support library's fragment activity: not the library, only the members that
 * this app calls, so that its fragment classes (android.support.v4.app) have a host.
 */
package base;

import android.app.Activity;
import android.support.v4.app.g_2;

public class BaseActivity extends Activity {
    private final g_2 fragments = new g_2(this);

    public g_2 getSupportFragmentManager() {
        return fragments;
    }

    public g_2 h() {
        return fragments;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.s = true;
        fragments.m_3 = null;
    }
}

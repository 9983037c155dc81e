/*
 * Stand-in for the support library's fragment transaction, under the obfuscated name the app
 * uses: only the members that this app calls.
 */
package android.support.v4.app;

import java.util.ArrayList;

public final class b_2 {
    /** The manager that runs this transaction. */
    public final g_2 b_4;
    /** Transition. */
    public int h;
    /** Add to back stack. */
    public boolean j;
    /** Committed. */
    public boolean l;
    /** Back-stack index. */
    public int m = -1;
    final ArrayList<a_2> ops = new ArrayList<>();

    public b_2(g_2 manager) {
        b_4 = manager;
    }

    public void j(a_2 op) {
        ops.add(op);
    }

    /** One operation: cmd 2 replaces the fragment in the op fragment's container. */
    public static final class a_2 {
        final int cmd;
        final d_2 fragment;

        public a_2(int cmd, d_2 fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }
}

/*
 * Stand-in for the support library's fragment transaction: only the members that this app calls.
 */
package android.support.v4.app;

import java.util.ArrayList;

/**
 * Unlike the library's record, which extends FragmentTransaction, this one only collects ops and
 * has no commit.
 */
public final class BackStackRecord {
    /** The manager that runs this transaction. */
    public final FragmentManagerImpl mManager;
    public int mTransition;
    public boolean mAddToBackStack;
    public boolean mCommitted;
    /** Back-stack index. */
    public int mIndex = -1;
    final ArrayList<Op> mOps = new ArrayList<>();

    public BackStackRecord(FragmentManagerImpl manager) {
        mManager = manager;
    }

    public void addOp(Op op) {
        mOps.add(op);
    }

    /** One operation: cmd 2 replaces the fragment in the op fragment's container. */
    public static final class Op {
        final int cmd;
        final Fragment fragment;

        public Op(int cmd, Fragment fragment) {
            this.cmd = cmd;
            this.fragment = fragment;
        }
    }
}

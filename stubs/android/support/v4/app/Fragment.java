/*
 * Stand-in for the support library's Fragment: the fragment class d_2 under its public name.
 */
package android.support.v4.app;

public class Fragment extends d_2 {
}

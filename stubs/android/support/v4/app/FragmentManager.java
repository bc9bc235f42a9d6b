/*
 * Stand-in for the support library's FragmentManager: only the look-up by tag that the app calls,
 * on the framework's fragment manager.
 */
package android.support.v4.app;

public final class FragmentManager {
    private final android.app.FragmentManager manager;

    public FragmentManager(android.app.FragmentManager manager) {
        this.manager = manager;
    }

    /** findFragmentByTag */
    public n a(String tag) {
        return (n) manager.findFragmentByTag(tag);
    }
}

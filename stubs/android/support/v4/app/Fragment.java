package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which is served only as an AAR: the platform's
 * Fragment.
 */
public class Fragment extends android.app.Fragment {
}

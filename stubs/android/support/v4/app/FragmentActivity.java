package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Stand-in for the support library's FragmentActivity, which is served only as an AAR: hands on
 * to the platform's fragment manager.
 */
public class FragmentActivity extends Activity {

    /**
     * Returns the platform manager, not support's.
     */
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}

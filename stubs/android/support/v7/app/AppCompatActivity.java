/*
 * Stand-in for the support library's AppCompatActivity, which cannot be had whole here. It holds
 * only what the game calls: getSupportActionBar(), handing back the platform action bar of the
 * screen's theme, so that hide() really hides it.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class AppCompatActivity extends Activity {
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}

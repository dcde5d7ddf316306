// Stand-in for the support library's AppCompatActivity, over the framework Activity.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.widget.Toolbar;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public void supportFinishAfterTransition() {
        finishAfterTransition();
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        // Never null here, while AppCompat returns null without an action bar.
        return new ActionBar(getActionBar());
    }
}

package is.dorrezo.android.landsnet;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the action bar's home button, so that the drawer toggle and android.R.id.home get its
 * taps.
 */
public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().setDisplayShowHomeEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

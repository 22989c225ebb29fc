/*
 * Shows the about screen: it inflates fg_um_appid, reports an "AboutApp" view through Utils.gaView
 * once the view exists, and fills the version field with the app_version string followed by a
 * space and the fixed number 1.4.0.
 */
package is.dorrezo.android.landsnet.about;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.utils.Utils;

public class UmAppid extends Fragment {
    public static final String TAG = UmAppid.class.getSimpleName();

    /**
     * Saved in onAttach so onViewCreated can pass it to Utils.gaView.
     */
    private Activity activity;
    private TextView version;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fg_um_appid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Utils.gaView(activity, "AboutApp");

        version = (TextView) view.findViewById(R.id.app_version);
        String appVersion = getResources().getString(R.string.app_version) + " 1.4.0";

        version.setText(appVersion);
    }
}

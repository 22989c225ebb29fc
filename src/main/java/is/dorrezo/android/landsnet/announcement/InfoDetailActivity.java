/*
 * Shows one announcement that arrives as a Parcelable extra under "keyInfoDetail". The date,
 * month, time, title and body go into text views, and an attachment button appears only when the
 * announcement carries a link. Tapping the button hands the link to any app that accepts
 * ACTION_VIEW. The action bar home item closes the screen. Without the extra, the layout stays as
 * inflated.
 */
package is.dorrezo.android.landsnet.announcement;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import is.dorrezo.android.landsnet.BaseActivity;
import is.dorrezo.android.landsnet.R;
import is.dorrezo.android.landsnet.models.Info;
import is.dorrezo.android.landsnet.utils.Utils;

public class InfoDetailActivity extends BaseActivity {

    public static final String TAG = InfoDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.gaView(this, "AnnouncementDetail");

        setContentView(R.layout.ac_info_detail);
        // toUpperCase() with no argument uses the device's default locale for the title.
        getActionBar().setTitle(getResources().getString(R.string.title_item_tilkynningar).toUpperCase());
        // The back arrow becomes the action bar icon, and onOptionsItemSelected treats a tap on it
        // (android.R.id.home) as going back.
        getActionBar().setIcon(getResources().getDrawable(R.drawable.back_arrow));

        // Both checks must pass before any view is filled; otherwise every text view and the
        // button keep their layout defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().getParcelable("keyInfoDetail") != null) {
                final TextView dayOfMonth = (TextView) findViewById(R.id.dayOfMonth);
                final TextView month = (TextView) findViewById(R.id.month);
                final TextView hour = (TextView) findViewById(R.id.hour);
                final TextView title = (TextView) findViewById(R.id.title);
                final TextView infoDetail = (TextView) findViewById(R.id.infoDetail);
                final Button attachementButton = (Button) findViewById(R.id.attachementButton);
                // Declared final so the click listener below can read the link when the button is
                // tapped later.
                final Info info = getIntent().getExtras().getParcelable("keyInfoDetail");

                dayOfMonth.setText(info.getDate());
                month.setText(info.getMonth());
                title.setText(info.getTitle());
                infoDetail.setText(info.getDetail());
                hour.setText(info.getTimestamp());
                // Any non-null link shows the button; a null link hides it with GONE, so it takes
                // no room in the layout.
                if(info.getAttachementLink() != null){
                    attachementButton.setVisibility(View.VISIBLE);
                    attachementButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uri.parse does not validate the link; whether anything can open it
                            // is only known when startActivity runs.
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getAttachementLink()));
                            try {
                                startActivity(browserIntent);
                            } catch (ActivityNotFoundException e) {
                                // No app handles this link, so the tap does nothing.
                            }
                        }
                    });
                } else {
                    attachementButton.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // finish() closes this activity, so the screen beneath it in the back stack shows
                // again.
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

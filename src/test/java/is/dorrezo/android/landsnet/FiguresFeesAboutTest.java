/*
 * Checks three drawer screens (key figures, fees and about) against ApiServer's replies, and the
 * error path with the server down. Each test launches MainActivity, picks a drawer item by index
 * and waits on Robolectric's clock for the views or rows before asserting on them.
 */
package is.dorrezo.android.landsnet;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

public class FiguresFeesAboutTest extends AppTest {

    @Test
    public void keyFiguresShowEachKeyAndValue() throws Exception {
        MainActivity activity = launchMain();
        // Item 3 is the key figures list; four Figure rows are expected.
        ListView figures = openList(activity, 3, R.id.figureListView, 4);

        assertEquals("Hámarksálag", text(row(figures, 1), R.id.key));
        assertEquals("2.612 MW", text(row(figures, 1), R.id.value));
        // Once the rows are in, the loading spinner is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void withTheServerDownAScreenSaysSoAndItsSpinnerStops() throws Exception {
        MainActivity activity = launchMain();
        // The server stops before the screen is picked, so the screen's first fetch fails; AppTest
        // brings the server back after the test.
        stopServer();
        activity.selectItem(3);

        // The failed fetch must still hide the spinner, and then a no-connection toast is the last
        // one shown.
        await(() -> activity.findViewById(R.id.progressBar) != null
                && activity.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(activity.getString(R.string.no_connection), latestToast());
    }

    @Test
    public void feesShowTheElevenValuesInTheirPlaces() throws Exception {
        MainActivity activity = launchMain();
        activity.selectItem(4);
        // ids and values pair up by index, eleven of each.
        int[] ids = {R.id.delivery_fee_value, R.id.distribution_delivery_fee_value,
                R.id.distribution_power_fee_value, R.id.distribution_energy_surcharge_value,
                R.id.large_users_delivery_fee_value, R.id.large_users_power_fee_value,
                R.id.large_users_energy_surcharge_value, R.id.energy_surcharge_at_least_value,
                R.id.energy_surcharge_under_4800_value, R.id.kerfisbjonusta_value, R.id.flutningstop_value};
        String[] values = {"12.345.000 kr./ári", "18.420.000 kr./ári", "7.512.000 kr./MW/ári", "271,30 kr./MWst",
                "25.900.000 kr./ári", "5.870 USD/MW/ári", "1,68 USD/MWst", "512,00 kr./MWst", "640,00 kr./MWst",
                "97,50 kr./MWst", "142,10 kr./MWst"};
        // The last field having text is taken as the sign that all eleven are filled.
        await(() -> activity.findViewById(R.id.flutningstop_value) != null
                && text(activity.findViewById(android.R.id.content), R.id.flutningstop_value).length() > 0);

        for (int i = 0; i < ids.length; i++) {
            assertEquals(values[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
    }

    @Test
    public void aboutShowsTheVersion() throws Exception {
        MainActivity activity = launchMain();
        // Item 5 is the about screen.
        activity.selectItem(5);
        await(() -> activity.findViewById(R.id.app_version) != null);

        assertEquals("Útgáfa 1.4.0", ((TextView) activity.findViewById(R.id.app_version)).getText().toString());
    }
}

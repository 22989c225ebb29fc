/*
 * Wraps a Measurement list for @Subscribe handlers; the reference is stored uncopied, so later
 * changes to it show.
 */
package is.dorrezo.android.landsnet.api.LandsnetEvents;

import is.dorrezo.android.landsnet.models.Measurement;

import java.util.List;

/*
     Klasi sem flytur mælingar fyrir kortið.
*/
public class MapMeasurementsEvent {
    public List<Measurement> measurementsResult;

    public MapMeasurementsEvent(List <Measurement> measurementsResult) {
        this.measurementsResult = measurementsResult;
    }
}

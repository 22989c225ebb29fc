/*
 * Wraps a MapInfoResult for @Subscribe handlers; the constructor stores the reference as given,
 * without copying.
 */
package is.dorrezo.android.landsnet.api.LandsnetEvents;

import is.dorrezo.android.landsnet.models.MapInfoResult;

/*
    Klasi sem flytur upplýsingar fyrir kortið.
 */
public class MapInfosEvent {
    public MapInfoResult mapInfoResult;

    public MapInfosEvent(MapInfoResult mapInfoResult) {
        this.mapInfoResult = mapInfoResult;
    }
}

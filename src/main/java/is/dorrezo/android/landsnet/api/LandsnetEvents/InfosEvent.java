/*
 * Wraps an InfosResult for @Subscribe handlers, which read its public field directly.
 */
package is.dorrezo.android.landsnet.api.LandsnetEvents;

import is.dorrezo.android.landsnet.models.InfosResult;

public class InfosEvent {
    public InfosResult infosResult;

    public InfosEvent(InfosResult infosResult) {
        this.infosResult = infosResult;
    }
}

/*
 * Wraps a FeesResult for @Subscribe handlers, which read its public field directly.
 */
package is.dorrezo.android.landsnet.api.LandsnetEvents;

import is.dorrezo.android.landsnet.models.FeesResult;

public class FeesEvent {
    public FeesResult feesResult;

    public FeesEvent(FeesResult feesResult) {
        this.feesResult = feesResult;
    }
}

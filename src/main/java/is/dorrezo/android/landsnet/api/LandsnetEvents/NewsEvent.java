/*
 * Wraps a NewsResult for @Subscribe handlers, which read its public field directly.
 */
package is.dorrezo.android.landsnet.api.LandsnetEvents;

import is.dorrezo.android.landsnet.models.NewsResult;

public class NewsEvent {
    public NewsResult newsResult;

    public NewsEvent(NewsResult newsResult) {
        this.newsResult = newsResult;
    }
}

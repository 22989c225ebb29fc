package is.dorrezo.android.landsnet.api.LandsnetEvents;

import is.dorrezo.android.landsnet.models.BasicResult;

/**
 * Klasi sem inniheldur skila fyrir þær tilkynningar sem fljóta á milli klasa.
 */
public class BasicEvent {
    /**
     * Stored exactly as passed to the constructor; the event does no checking of its own.
     */
    public BasicResult basicResult;

    public BasicEvent(BasicResult basicResult) {
        this.basicResult = basicResult;
    }
}

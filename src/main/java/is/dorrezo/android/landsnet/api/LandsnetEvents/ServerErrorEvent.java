/*
 * Carries an error message string for @Subscribe handlers of failed server calls.
 */
package is.dorrezo.android.landsnet.api.LandsnetEvents;

public class ServerErrorEvent {
    public String message;

    public ServerErrorEvent(String message) {
        this.message = message;
    }
}

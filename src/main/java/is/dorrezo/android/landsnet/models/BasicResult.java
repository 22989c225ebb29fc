package is.dorrezo.android.landsnet.models;

/**
 * Reply of the push calls: status 0 is success, any other status comes with a message.
 */
public class BasicResult {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }
}

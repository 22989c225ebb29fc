package is.dorrezo.android.landsnet.models;

/**
 * A map coordinate with its place in the order of its line.
 */
public class CoordinateWithOrder {

    private int orderNumber;

    public int getOrderNumber() {
        return orderNumber;
    }
}

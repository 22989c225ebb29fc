/*
 * Pairs a transmission line id with one CoordinateWithOrder point. Entries compare by the point's
 * order number, so sorting a group of them puts the points in order.
 */
package is.dorrezo.android.landsnet.models;

public class TransmissionLineCoordinate implements Comparable {

    private int transmissionLineId;
    private CoordinateWithOrder coordinate;

    public int getTransmissionLineId() {
        return transmissionLineId;
    }

    public void setTransmissionLineId(int transmissionLineId) {
        this.transmissionLineId = transmissionLineId;
    }

    public CoordinateWithOrder getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateWithOrder coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Uses the raw Comparable, so it accepts any Object. A non-TransmissionLineCoordinate throws
     * ClassCastException, and a null coordinate on either side throws NullPointerException. The
     * line id is not compared. For example, order numbers 3 and 5 give -1, and 5 and 5 give 0.
     */
    @Override
    public int compareTo(Object o) {
        TransmissionLineCoordinate other = (TransmissionLineCoordinate)o;

        if (this.getCoordinate().getOrderNumber() < other.getCoordinate().getOrderNumber()) return -1;
        if (this.getCoordinate().getOrderNumber() > other.getCoordinate().getOrderNumber()) return 1;

        return 0;
    }
}

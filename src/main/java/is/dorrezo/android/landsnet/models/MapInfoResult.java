/*
 * Top-level Gson target for map data. It holds arrays of substations, lines, line coordinates,
 * line types and Snid entries, each read from its own capitalized JSON key. The status and message
 * fields carry the response outcome. The getters hand back the stored arrays directly.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class MapInfoResult {

    /**
     * Each array key must match the JSON exactly. A missing key leaves its array null, not empty,
     * so callers iterating it must check for null.
     */
    @SerializedName("SubStation")
    private SubStation [] subStations;
    @SerializedName("TransmissionLine")
    private TransmissionLine [] transmissionLines;
    @SerializedName("TransmissionLineCoordinate")
    private TransmissionLineCoordinate [] transmissionLineCoordinates;
    @SerializedName("TransmissionLineType")
    private TransmissionLineType [] transmissionLineTypes;
    @SerializedName("Snid")
    private Snid [] snids;
    /**
     * These have no annotation, so they bind to the lowercase keys "status" and "message"; a
     * missing status reads as 0.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public SubStation[] getSubStations() {
        return subStations;
    }

    public void setSubStations(SubStation[] subStations) {
        this.subStations = subStations;
    }

    public TransmissionLine[] getTransmissionLines() {
        return transmissionLines;
    }

    public void setTransmissionLines(TransmissionLine[] transmissionLines) {
        this.transmissionLines = transmissionLines;
    }

    public TransmissionLineCoordinate[] getTransmissionLineCoordinates() {
        return transmissionLineCoordinates;
    }

    public void setTransmissionLineCoordinates(TransmissionLineCoordinate[] transmissionLineCoordinates) {
        this.transmissionLineCoordinates = transmissionLineCoordinates;
    }

    public TransmissionLineType[] getTransmissionLineTypes() {
        return transmissionLineTypes;
    }

    public void setTransmissionLineTypes(TransmissionLineType[] transmissionLineTypes) {
        this.transmissionLineTypes = transmissionLineTypes;
    }

    public Snid[] getSnids() {
        return snids;
    }

    public void setSnids(Snid[] snids) {
        this.snids = snids;
    }
}

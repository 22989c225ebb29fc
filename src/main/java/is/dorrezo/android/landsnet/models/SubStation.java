/*
 * Gson target for one substation entry in map data. Some fields bind to capitalized keys through
 * @SerializedName. The rest bind by their field names, so the JSON keys must be spelled exactly as
 * the fields are.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class SubStation {

    /**
     * Keys "SubStationId", "Name", "StationType" and "MaxTransmissionLineTypeID" are matched
     * exactly.
     */
    @SerializedName("SubStationId")
    private int subStationId;
    @SerializedName("Name")
    private String name;
    /**
     * No annotation, so these bind to keys spelled "FK_HIS" and "FK_Landstj". Here both are
     * strings.
     */
    private String FK_HIS;
    private String FK_Landstj;
    @SerializedName("StationType")
    private int stationType;
    @SerializedName("MaxTransmissionLineTypeID")
    private int maxTransmissionLineTypeID;
    /**
     * Also bound by field name, so the keys are "rotationOnMap" and "coordinate". rotationOnMap
     * stays 0 when missing, and coordinate stays null.
     */
    private int rotationOnMap;
    private CoordinateWithOrder coordinate;

    public int getSubStationId() {
        return subStationId;
    }

    public void setSubStationId(int subStationId) {
        this.subStationId = subStationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFK_HIS() {
        return FK_HIS;
    }

    public void setFK_HIS(String FK_HIS) {
        this.FK_HIS = FK_HIS;
    }

    public String getFK_Landstj() {
        return FK_Landstj;
    }

    public void setFK_Landstj(String FK_Landstj) {
        this.FK_Landstj = FK_Landstj;
    }

    public int getStationType() {
        return stationType;
    }

    public void setStationType(int stationType) {
        this.stationType = stationType;
    }

    public int getMaxTransmissionLineTypeID() {
        return maxTransmissionLineTypeID;
    }

    public void setMaxTransmissionLineTypeID(int maxTransmissionLineTypeID) {
        this.maxTransmissionLineTypeID = maxTransmissionLineTypeID;
    }

    public int getRotationOnMap() {
        return rotationOnMap;
    }

    public void setRotationOnMap(int rotationOnMap) {
        this.rotationOnMap = rotationOnMap;
    }

    public CoordinateWithOrder getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(CoordinateWithOrder coordinate) {
        this.coordinate = coordinate;
    }
}

/*
 * Holds two string arrays in two forms. The plain coordinates and vector fields are set directly.
 * The *Array variants keep each array as a JSON string and turn it back into a new String[] on
 * every get. The two forms are separate fields and are never synced with each other.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.Gson;

public class Flow {

    private String[] coordinates;
    private String[] vector;

    /**
     * JSON text of an array, written by setCoordinatesArray and setVectorArray.
     */
    private String coordinatesArray;
    private String vectorArray;

    public String[] getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String[] coordinates) {
        this.coordinates = coordinates;
    }

    public String[] getVector() {
        return vector;
    }

    public void setVector(String[] vector) {
        this.vector = vector;
    }

    public void setCoordinatesArray(String[] coordinates) {
        Gson gson = new Gson();
        this.coordinatesArray = gson.toJson(coordinates);
    }

    /**
     * Builds a fresh array on every call, so changes to the returned array are not stored. Before
     * any set, the field is null and Gson returns null.
     */
    public String[] getCoordinatesArray() {
        Gson gson = new Gson();
        return gson.fromJson(this.coordinatesArray, String[].class);
    }

    public void setVectorArray(String[] vector) {
        Gson gson = new Gson();
        this.vectorArray = gson.toJson(vector);
    }

    public String[] getVectorArray() {
        Gson gson = new Gson();
        return gson.fromJson(this.vectorArray, String[].class);
    }
}

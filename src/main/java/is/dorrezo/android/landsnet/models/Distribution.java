/*
 * Gson target for the "Dreifiveitur" block, holding three fee values. Each value is kept as the
 * raw string from the JSON, with no number parsing.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class Distribution {

    /**
     * The JSON keys are matched exactly; a missing key leaves its field null.
     */
    @SerializedName("Afhendingargjald")
    private String afhendingargjald;
    @SerializedName("Orkugjald")
    private String orkugjald;
    @SerializedName("Aflgjald")
    private String aflgjald;

    public String getAfhendingargjald() {
        return afhendingargjald;
    }

    public void setAfhendingargjald(String afhendingargjald) {
        this.afhendingargjald = afhendingargjald;
    }

    public String getOrkugjald() {
        return orkugjald;
    }

    public void setOrkugjald(String orkugjald) {
        this.orkugjald = orkugjald;
    }

    public String getAflgjald() {
        return aflgjald;
    }

    public void setAflgjald(String aflgjald) {
        this.aflgjald = aflgjald;
    }
}

package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the "Stórnotendur" block. It uses the same three keys as Distribution and keeps
 * each value as a raw string.
 */
public class LargeUsers {

    @SerializedName("Afhendingargjald")
    private String afhendingargjald;
    @SerializedName("Orkugjald")
    private String orkugjald;
    /**
     * The three JSON keys are matched exactly; an absent key gives null.
     */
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

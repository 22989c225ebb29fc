/*
 * Gson target for the "Innmötun" block; it carries a single fee, "Afhendingargjald", as a raw
 * string.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class Feed {

    @SerializedName("Afhendingargjald")
    private String afhendingargjald;

    public String getAfhendingargjald() {
        return afhendingargjald;
    }

    public void setAfhendingargjald(String afhendingargjald) {
        this.afhendingargjald = afhendingargjald;
    }
}

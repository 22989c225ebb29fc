/*
 * Gson target for the "Skerðanlegur flutningur" block. It holds two energy-fee strings whose JSON
 * keys are full Icelandic label sentences.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class SkerdanlegurPerformance {

    /**
     * The keys include spaces, accented letters and trailing punctuation (a colon on one, a period
     * on the other). They must match the JSON exactly, or the field stays null.
     */
    @SerializedName("Orkugjald ef nýtingartími er undir 4500 klst:")
    private String orkugjaldUndir4800;
    @SerializedName("Orkugjald ef nýtingartími er að lágmarki 4500 klst.")
    private String orkugjaldAdLagmarki4800;

    public String getOrkugjaldAdLagmarki4800() {
        return orkugjaldAdLagmarki4800;
    }

    public void setOrkugjaldAdLagmarki4800(String orkugjaldAdLagmarki4800) {
        this.orkugjaldAdLagmarki4800 = orkugjaldAdLagmarki4800;
    }

    public String getOrkugjaldUndir4800() {
        return orkugjaldUndir4800;
    }

    public void setOrkugjaldUndir4800(String orkugjaldUndir4800) {
        this.orkugjaldUndir4800 = orkugjaldUndir4800;
    }
}

/*
 * Gson target for the "Úttekt" part of a fees response. It groups three nested price blocks under
 * their exact JSON keys: distribution, large users and the SkerdanlegurPerformance figures.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class Appraisal {

    /**
     * The keys must match the JSON text exactly, including accented letters and spaces. An absent
     * key leaves its field null.
     */
    @SerializedName("Dreifiveitur")
    private Distribution dreifiveitur;
    @SerializedName("Stórnotendur")
    private LargeUsers stornotendur;
    @SerializedName("Skerðanlegur flutningur")
    private SkerdanlegurPerformance skerdanlegurFlutningur;

    public Distribution getDreifiveitur() {
        return dreifiveitur;
    }

    public void setDreifiveitur(Distribution dreifiveitur) {
        this.dreifiveitur = dreifiveitur;
    }

    public LargeUsers getStornotendur() {
        return stornotendur;
    }

    public void setStornotendur(LargeUsers stornotendur) {
        this.stornotendur = stornotendur;
    }

    public SkerdanlegurPerformance getSkerdanlegurFlutningur() {
        return skerdanlegurFlutningur;
    }

    public void setSkerdanlegurFlutningur(SkerdanlegurPerformance skerdanlegurFlutningur) {
        this.skerdanlegurFlutningur = skerdanlegurFlutningur;
    }
}

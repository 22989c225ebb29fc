/*
 * Top-level Gson target for a fees response. It combines flat string fees, the nested Appraisal
 * and Feed blocks, and a "Gildir frá" string, plus status and message fields. The fee keys are
 * Icelandic JSON names mapped through @SerializedName.
 */
package is.dorrezo.android.landsnet.models;

import com.google.gson.annotations.SerializedName;

public class FeesResult {

    /**
     * Keys contain non-ASCII letters and spaces and must match the response byte for byte.
     */
    @SerializedName("Flutningstöp")
    private String flutningstop;
    @SerializedName("Kerfisþjónusta")
    private String kerfisbjonusta;
    @SerializedName("Úttekt")
    private Appraisal uttekt;
    @SerializedName("Innmötun")
    private Feed innmotun;
    @SerializedName("Gildir frá")
    private String gildirFra;

    /**
     * With no annotation, Gson fills status and message from keys spelled exactly "status" and
     * "message". A missing status stays 0.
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

    public String getKerfisbjonusta() {
        return kerfisbjonusta;
    }

    public void setKerfisbjonusta(String kerfisbjonusta) {
        this.kerfisbjonusta = kerfisbjonusta;
    }

    public String getFlutningstop() {
        return flutningstop;
    }

    public void setFlutningstop(String flutningstop) {
        this.flutningstop = flutningstop;
    }

    public String getGildirFra() {
        return gildirFra;
    }

    public void setGildirFra(String gildirFra) {
        this.gildirFra = gildirFra;
    }

    public Feed getInnmotun() {
        return innmotun;
    }

    public void setInnmotun(Feed innmotun) {
        this.innmotun = innmotun;
    }

    public Appraisal getUttekt() {
        return uttekt;
    }

    public void setUttekt(Appraisal uttekt) {
        this.uttekt = uttekt;
    }
}

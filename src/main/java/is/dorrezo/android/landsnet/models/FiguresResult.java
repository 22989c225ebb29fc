/*
 * Holds a key figures reply: a status code and the array of Figure entries it carries.
 */
package is.dorrezo.android.landsnet.models;

/**
 * Key figures response.
 */
public class FiguresResult {

    private int status;
    private String message;
    private Figure[] figures;

    public int getStatus() {
        return status;
    }

    public Figure[] getFigures() {
        return figures;
    }
}

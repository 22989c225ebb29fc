package is.dorrezo.android.landsnet.models;

/**
 * One key figure, its name and its value as the server writes them.
 */
public class Figure {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}

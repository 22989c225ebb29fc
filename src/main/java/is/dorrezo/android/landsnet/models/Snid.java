package is.dorrezo.android.landsnet.models;

/**
 * One entry of the "Snid" array in MapInfoResult. The color is a colour text such as "#AA3322".
 */
public class Snid {

    private String name;
    private String color;

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}

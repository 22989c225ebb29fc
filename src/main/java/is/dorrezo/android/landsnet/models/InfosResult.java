/*
 * Holds an announcements reply: a status code and the Info array it carries.
 */
package is.dorrezo.android.landsnet.models;

/**
 * Announcements response.
 */
public class InfosResult {

    private int status;
    private String message;
    private Info[] infos;

    public int getStatus() {
        return status;
    }

    public Info[] getInfos() {
        return infos;
    }
}

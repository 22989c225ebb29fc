/*
 * One announcement's fields, filled by Gson from JSON and carried to the detail screen inside a
 * Parcel. writeToParcel writes one int and six strings, and CREATOR passes the Parcel to the
 * private constructor, which reads them back in that same sequence. Adding a field means adding it
 * at the same position in both places.
 */
package is.dorrezo.android.landsnet.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One announcement. It is Parcelable so it can travel as the "keyInfoDetail" extra.
 */
public class Info implements Parcelable {

    private int infoId;
    private String title;
    private String detail;
    private String date;
    private String month;
    private String timestamp;
    private String attachementLink;

    public int getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDetail() {
        return detail;
    }

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getAttachementLink() {
        return attachementLink;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The write order must match the read order in the private constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(infoId);
        parcel.writeString(title);
        parcel.writeString(detail);
        parcel.writeString(date);
        parcel.writeString(month);
        parcel.writeString(timestamp);
        // A null link is written as a null string and read back as null, so an announcement
        // without a link stays without one.
        parcel.writeString(attachementLink);
    }

    public static final Parcelable.Creator<Info> CREATOR = new Parcelable.Creator<Info>() {
        public Info createFromParcel(Parcel parcel) {
            return new Info(parcel);
        }

        // Lets the platform build typed Info arrays when a Parcel carries several of them.
        public Info[] newArray(int size) {
            return new Info[size];
        }
    };

    /**
     * A mismatch with the writing order would shift every field after the mismatch, with no error
     * raised.
     */
    private Info(Parcel parcel) {
        infoId = parcel.readInt();
        title = parcel.readString();
        detail = parcel.readString();
        date = parcel.readString();
        month = parcel.readString();
        timestamp = parcel.readString();
        attachementLink = parcel.readString();
    }
}

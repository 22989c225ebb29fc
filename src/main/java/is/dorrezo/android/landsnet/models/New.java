/*
 * A news entry with title, date text, link and image id, all strings. It implements Parcelable so
 * entries can travel inside a Bundle or Intent, and it is the element type that NewsResult parcels
 * as an array.
 */
package is.dorrezo.android.landsnet.models;

import android.os.Parcel;
import android.os.Parcelable;

public class New implements Parcelable {

    private String title;
    private String fulldate;
    private String link;
    private String imgId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFulldate() {
        return fulldate;
    }

    public void setFulldate(String fulldate) {
        this.fulldate = fulldate;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(title);
        parcel.writeString(fulldate);
        parcel.writeString(link);
        parcel.writeString(imgId);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild entries; it must stay public
     * static final.
     */
    public static final Parcelable.Creator<New> CREATOR = new Parcelable.Creator<New>() {
        public New createFromParcel(Parcel parcel) {
            return new New(parcel);
        }

        public New[] newArray(int size) {
            return new New[size];
        }
    };

    /**
     * Private, so instances read from a parcel are only made through CREATOR.
     */
    private New(Parcel parcel) {
        title = parcel.readString();
        fulldate = parcel.readString();
        link = parcel.readString();
        imgId = parcel.readString();
    }
}

/*
 * Holds a news response: status, message, an image path and an array of New entries. It is
 * Parcelable; writeToParcel and the private constructor must agree on field order. The array is
 * written with each element's class, and read back with New's class loader.
 */
package is.dorrezo.android.landsnet.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsResult implements Parcelable {

    private int status;
    private String message;
    private String imgPath;
    /**
     * A C-style array declaration; its type is New[].
     */
    private New news[];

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

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public New[] getNews() {
        return news;
    }

    public void setNews(New[] news) {
        this.news = news;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order is status, message, imgPath, then news, matching the reads in the constructor.
        parcel.writeInt(status);
        parcel.writeString(message);
        parcel.writeString(imgPath);
        // Each element is written with its class name and its own writeToParcel, so the receiving
        // side needs a class loader that can find New.
        parcel.writeParcelableArray(news, flags);
    }

    public static final Parcelable.Creator<NewsResult> CREATOR = new Parcelable.Creator<NewsResult>() {
        public NewsResult createFromParcel(Parcel parcel) {
            return new NewsResult(parcel);
        }

        public NewsResult[] newArray(int size) {
            return new NewsResult[size];
        }
    };

    private NewsResult(Parcel parcel) {
        status = parcel.readInt();
        message = parcel.readString();
        imgPath = parcel.readString();

        // readParcelableArray returns Parcelable[], which cannot be cast to New[] directly. That
        // is why the elements are copied one by one below.
        Parcelable[] tmpParcels = parcel.readParcelableArray(New.class
                .getClassLoader());
        // A null array was written as null, and news stays null.
        if (tmpParcels == null) {
            return;
        }
        news = new New[tmpParcels.length];

        // Each element is cast to New; an element of another Parcelable type would throw
        // ClassCastException.
        for (int i = 0; i < tmpParcels.length; i++) {
            news[i] = (New) tmpParcels[i];
        }
    }
}

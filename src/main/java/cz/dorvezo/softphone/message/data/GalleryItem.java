/*
 * Wraps a single URI as a Parcelable, so lists of picked items can travel through intents as an
 * array extra.
 */
package cz.dorvezo.softphone.message.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/** A picture or file picked from the gallery or taken by the camera, to attach to a message or use as an avatar. */
public class GalleryItem implements Parcelable {
    private final Uri mUri;

    public GalleryItem(Uri uri) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The URI is written as a parcelable. createFromParcel must read it back the same way,
        // with Uri's class loader, for the pair to stay in step.
        dest.writeParcelable(mUri, flags);
    }

    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            return new GalleryItem(in.readParcelable(Uri.class.getClassLoader()));
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };
}

/*
 * Carries web-page settings as a Parcelable, so that ActivityHolder can send the URL and title to
 * MainWebActivity as one intent extra. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. CREATOR lets Android rebuild the object from that stream on
 * the receiving side.
 */
package app.core.sdk.sdk.web;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.sdk.sdk.common.common.StringDecoder;

public class FeedAdViewHolder implements Parcelable {
    public String loadLimit = StringDecoder.decode(new byte[]{}, 245);
    public int baseActivity = 0;
    public int presenter = 1;
    public int addListener = 0;
    public int bindHelper = 1;
    public int addStateListener = 1;
    public String application = StringDecoder.decode(new byte[]{}, 175);
    public String handleStatePair = "";
    public String ready = "";
    public String url = null;
    public Bitmap pendingParams = null;
    public String descView = null;
    public int iconView = 1;
    public String title;

    public FeedAdViewHolder() {
    }

    /**
     * Replaces every field initializer with parcel data. The read order follows writeToParcel, not
     * the declaration order: application comes second, and addStateListener comes before
     * bindHelper.
     */
    public FeedAdViewHolder(Parcel in) {
        loadLimit = in.readString();
        application = in.readString();
        baseActivity = in.readInt();
        presenter = in.readInt();
        addListener = in.readInt();
        addStateListener = in.readInt();
        bindHelper = in.readInt();
        handleStatePair = in.readString();
        ready = in.readString();
        url = in.readString();
        title = in.readString();
        descView = in.readString();
        // A null Bitmap written by writeParcelable reads back as null, so a holder without an
        // image survives the round trip.
        pendingParams = in.readParcelable(Bitmap.class.getClassLoader());
        iconView = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding or moving a field here needs the same change at the same position in the Parcel
        // constructor, or every later value is read from the wrong place.
        dest.writeString(loadLimit);
        dest.writeString(application);
        dest.writeInt(baseActivity);
        dest.writeInt(presenter);
        dest.writeInt(addListener);
        dest.writeInt(addStateListener);
        dest.writeInt(bindHelper);
        dest.writeString(handleStatePair);
        dest.writeString(ready);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(descView);
        dest.writeParcelable(pendingParams, 0);
        dest.writeInt(iconView);

    }


    /**
     * Android uses this static CREATOR to unparcel the extra; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<FeedAdViewHolder> CREATOR = new Creator<FeedAdViewHolder>() {
        @Override
        public FeedAdViewHolder[] newArray(int i) {
            return new FeedAdViewHolder[i];
        }

        @Override
        public FeedAdViewHolder createFromParcel(Parcel parcel) {
            return new FeedAdViewHolder(parcel);
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Parcelable holding one string, written as field 1 inside a header block; CREATOR is a
 * ParcelCreator built with 22.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenParcel extends ParcelableBase {
    public static final Parcelable.Creator<TokenParcel> CREATOR = new ParcelCreator(22);
    public final String value;

    public TokenParcel(String str) {
        this.value = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The position returned by beginHeader must be handed to endHeader after the fields are
        // written.
        int beginHeader = BirdCatalog.beginHeader(parcel, 20293);
        BirdCatalog.writeString(parcel, 1, this.value);
        BirdCatalog.endHeader(parcel, beginHeader);
    }
}

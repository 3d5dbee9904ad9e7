/*
 * Holds a media load status together with the loaded media list and compares by value.
 */
package app.result;

import java.util.ArrayList;
import java.util.Objects;

public final class MediaResult {

    public final MediaLoadState status;

    public final ArrayList<MediaItem> media;

    public MediaResult(MediaLoadState mediaLoadState, ArrayList<MediaItem> arrayList) {
        this.status = mediaLoadState;
        this.media = arrayList;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaResult)) {
            return false;
        }
        MediaResult mediaResult = (MediaResult) obj;
        // Objects.equals treats two null fields as equal, so the comparison tolerates null in
        // either field.
        if (!Objects.equals(this.status, mediaResult.status)) {
            return false;
        }
        return Objects.equals(this.media, mediaResult.media);
    }

    @Override
    public int hashCode() {
        // Combines status times 31 plus the list's hash, so results that are equal under equals
        // hash alike when both fields are set.
        return this.media.hashCode() + (this.status.hashCode() * 31);
    }

    @Override
    public String toString() {
        // The output reads as Result(status=..., media=...).
        StringBuilder builder = android.support.v4.media.TextHelpers.newBuilder("Result(status=");
        builder.append(this.status);
        builder.append(", media=");
        builder.append(this.media);
        builder.append(')');
        return builder.toString();
    }

}

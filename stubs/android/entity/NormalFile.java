// Stand-in: the vendored file-picker library's NormalFile (the library is not served on Maven Central).
package entity;

import android.os.Parcel;
import android.os.Parcelable;

/** One file found by the picker's loader; equal when the paths are equal. */
public class NormalFile implements Parcelable {
    public long id;
    public String name;
    public String path;
    public long size;
    public String mimeType;
    public boolean selected;

    public NormalFile() {}

    @Override
    public boolean equals(Object o) {
        return o instanceof NormalFile && path != null && path.equals(((NormalFile) o).path);
    }

    @Override
    public int hashCode() { return path == null ? 0 : path.hashCode(); }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id); dest.writeString(name); dest.writeString(path); dest.writeLong(size); dest.writeString(mimeType);
    }

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel in) {
            NormalFile f = new NormalFile();
            f.id = in.readLong(); f.name = in.readString(); f.path = in.readString(); f.size = in.readLong(); f.mimeType = in.readString();
            return f;
        }

        @Override
        public NormalFile[] newArray(int size) { return new NormalFile[size]; }
    };
}

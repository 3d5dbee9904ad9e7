/*
 * Carries one saving tip between screens as a Parcelable. CREATOR reads the tip back through the
 * same fifteen-argument constructor with mask 0, so every value read from the Parcel is kept.
 * writeToParcel and createFromParcel must agree on order: the twelve strings travel as one array,
 * then position, then selected as an int.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saving tip of the yearly goal (a row of GetMyYearlyGoal's Table, built by BudgetBillData;
 * sent to the tip detail screen as the "data" extra). The twelve texts are kept as the server
 * sends them; position is the 1-based row.
 */
public final class BudgetBill implements Parcelable {
    public String categoryName;
    public String description;
    public String imageUrl;
    public String promotionId;
    public String title;
    public String addedCount;
    public String savingValue;
    public String accountNumber;
    public String likeCount;
    public String shareCount;
    public String promotionLike;
    public String views;
    public int position;
    public boolean selected;

    /** Kotlin default-argument form: bit i of mask set = parameter i takes its default ("", 0, false). */
    public BudgetBill(String categoryName, String description, String imageUrl, String promotionId, String title,
                      String addedCount, String savingValue, String accountNumber, String likeCount, String shareCount,
                      String promotionLike, String views, int position, boolean selected, int mask) {
        // Example: mask 12288 (4096 plus 8192) keeps all twelve strings but sets position to 0 and
        // selected to false. Mask 0 keeps every argument as given.
        this.categoryName = (mask & 1) != 0 ? "" : categoryName;
        this.description = (mask & 2) != 0 ? "" : description;
        this.imageUrl = (mask & 4) != 0 ? "" : imageUrl;
        this.promotionId = (mask & 8) != 0 ? "" : promotionId;
        this.title = (mask & 16) != 0 ? "" : title;
        this.addedCount = (mask & 32) != 0 ? "" : addedCount;
        this.savingValue = (mask & 64) != 0 ? "" : savingValue;
        this.accountNumber = (mask & 128) != 0 ? "" : accountNumber;
        this.likeCount = (mask & 256) != 0 ? "" : likeCount;
        this.shareCount = (mask & 512) != 0 ? "" : shareCount;
        this.promotionLike = (mask & 1024) != 0 ? "" : promotionLike;
        this.views = (mask & 2048) != 0 ? "" : views;
        this.position = (mask & 4096) != 0 ? 0 : position;
        // selected ends up true only when its bit is clear and the argument is true, which is the
        // boolean form of the same default rule.
        this.selected = (mask & 8192) == 0 && selected;
    }

    /** The tip's saving, which the goal chart adds up as the target. */
    public String getTargetAmount() {
        return savingValue;
    }

    /** "1" when the user liked the tip. */
    public String getLikeStatus() {
        return promotionLike;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The array order is the index order createFromParcel reads back, from s[0] categoryName
        // to s[11] views, so adding a text field means changing both places.
        out.writeStringArray(new String[]{categoryName, description, imageUrl, promotionId, title, addedCount,
                savingValue, accountNumber, likeCount, shareCount, promotionLike, views});
        out.writeInt(position);
        // The boolean goes out as 1 or 0 because the reader compares the int with 1.
        out.writeInt(selected ? 1 : 0);
    }

    public static final Creator<BudgetBill> CREATOR = new Creator<BudgetBill>() {
        @Override
        public BudgetBill createFromParcel(Parcel in) {
            // The twelve indices below assume the array that writeToParcel produced.
            String[] s = in.createStringArray();
            // Java evaluates arguments left to right, so the two readInt calls take position
            // before selected, matching the write order.
            return new BudgetBill(s[0], s[1], s[2], s[3], s[4], s[5], s[6], s[7], s[8], s[9], s[10], s[11],
                    in.readInt(), in.readInt() == 1, 0);
        }

        @Override
        public BudgetBill[] newArray(int size) {
            return new BudgetBill[size];
        }
    };
}

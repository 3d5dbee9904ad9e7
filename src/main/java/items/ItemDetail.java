/*
 * Holds one list entry with a fixed id, title and position, plus a subtitle and a selection flag
 * that can change after creation.
 */
package items;

public final class ItemDetail {
    public final String itemId;
    public final String title;
    public String subTitle;
    public final int position;
    public boolean selected;

    public ItemDetail(String itemId, String title, String subTitle, int position, boolean selected) {
        this.itemId = itemId;
        this.title = title;
        this.subTitle = subTitle;
        this.position = position;
        this.selected = selected;
    }
}

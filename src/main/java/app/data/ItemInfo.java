/*
 * Immutable holder of an item's id, title and description, all fixed by the constructor.
 */
package app.data;

public final class ItemInfo {
    public final String itemId;
    public final String title;
    public final String description;

    public ItemInfo(String itemId, String title, String description) {
        this.itemId = itemId;
        this.title = title;
        this.description = description;
    }
}

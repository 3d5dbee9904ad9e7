/*
 * Pairs an item id with its title, both fixed at construction.
 */
package items;

public final class ItemSummary {
    public final String itemId;
    public final String title;

    public ItemSummary(String itemId, String title) {
        this.itemId = itemId;
        this.title = title;
    }
}

/*
 * Fixes the three event-list tabs with their labels. Callers use the ordinal, so reordering the
 * constants changes which tab maps to which grid code.
 */
package app.data;

/**
 * The tabs of the demand-response event list (DrEventListFragment), in tab order: the ordinal picks
 * the grid code asked for (upcoming, active "2", previous "3").
 */
public enum DrEventTab {
    UPCOMING("Upcoming"),
    ACTIVE("Active"),
    PREVIOUS("Previous");

    private final String title;

    DrEventTab(String title) {
        this.title = title;
    }

    /** The tab's text. */
    public final String getTitle() {
        return title;
    }
}

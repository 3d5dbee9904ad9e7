/*
 * A plain holder of three savings strings, each empty until it is filled. Both constructors leave
 * them empty; the mask form ignores its argument.
 */
package events;

/**
 * The savings of one demand-response event ("EventSaving" of an events-list entry:
 * SavedUnits, SavedAmount, IncentiveEarned), as EnergySavingReport.parse fills it.
 */
public final class EventSaving {
    public String savedUnits = "";
    public String savedAmount = "";
    public String incentiveEarned = "";

    public EventSaving() {
    }

    /** Java callers' form of the default-argument constructor (every value defaulted). */
    public EventSaving(int mask) {
    }
}

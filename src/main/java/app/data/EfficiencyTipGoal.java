/*
 * Fixes the two tabs and their label text. Each constant carries only its title, which callers
 * read through getTitle.
 */
package app.data;

/** The tabs of EfficiencyTipsFragment, in tab order: the saving tips and the goal they add up to. */
public enum EfficiencyTipGoal {
    TIPS("Tips"),
    GOAL("Goal");

    private final String title;

    EfficiencyTipGoal(String title) {
        this.title = title;
    }

    /** The tab's text. */
    public final String getTitle() {
        return title;
    }
}

/*
 * Names the two tabs. Listeners read these values back from each tab's tag.
 */
package app.savings

/** The two tabs of AboutMyHomeFragment: the home survey and the recommendations drawn from it. */
enum class AboutMyHomeTab {
    SURVEY, RECOMENDATIONS
}

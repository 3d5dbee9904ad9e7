/*
 * Two-state marker of a media query. Being sealed, a when expression over it needs no else branch.
 */
package app.result

/**
 * State of a media load in a [MediaResult]: [Loading] while the query runs, [Loaded]
 * once its list (possibly empty) has arrived (the loaders' callbacks post Loaded; the folder grid
 * shows the progress wheel for Loading and the empty text for an empty Loaded list).
 */
sealed class MediaLoadState {
    object Loading : MediaLoadState()
    object Loaded : MediaLoadState()
}

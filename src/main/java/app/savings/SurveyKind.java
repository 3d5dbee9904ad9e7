/*
 * Two survey kinds: SURVEY and RECOMENDATIONS.
 */
package app.savings;

public enum SurveyKind {
    SURVEY,
    RECOMENDATIONS
}

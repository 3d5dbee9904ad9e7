/*
 * Declares the one callback the home survey uses to report which view it shows.
 */
package app.savings;

/**
 * Told by the home survey when it switches between the survey and its recommendations
 * (AboutMyHomeFragment): next = move on to the recommendations tab.
 */
public interface SurveyStateListener {
    void onToggle(boolean isSurvey, boolean next);
}

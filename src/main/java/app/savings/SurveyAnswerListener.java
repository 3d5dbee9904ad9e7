/*
 * Forwards each answer picked in a survey row to a new UpsertCallback bound to the owning
 * SurveyFragment, which keeps that fragment's picked answers up to date.
 */
package app.savings;

import app.data.QuestionOption;
import app.efficiency.ui.ItemActionCallback;

/**
 * The survey rows' answer callback (SurveyQuestionAdapter): the picked option replaces the
 * question's earlier answer in the survey's list.
 */
public final class SurveyAnswerListener implements ItemActionCallback {
    public final SurveyFragment owner;

    public SurveyAnswerListener(SurveyFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(QuestionOption questionOption) {
        new UpsertCallback(owner).upsertItem(questionOption);
    }
}

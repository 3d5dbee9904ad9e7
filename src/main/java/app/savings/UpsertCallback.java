/*
 * Keeps one chosen option per question in the owning SurveyFragment's selectedOptions: an answer
 * to a question already present replaces the first earlier answer, and any other answer is
 * appended.
 */
package app.savings;

import java.util.ArrayList;
import java.util.Objects;

import app.data.QuestionOption;
import app.efficiency.ui.UpsertListener;

public final class UpsertCallback implements UpsertListener {
    public final SurveyFragment owner;

    public UpsertCallback(SurveyFragment surveyFragment) {
        this.owner = surveyFragment;
    }

    @Override // app.efficiency.ui.UpsertListener
    public void upsertItem(QuestionOption item) {
        if (this.owner.selectedOptions.size() <= 0) {
            this.owner.selectedOptions.add(item);
            return;
        }
        Iterable iterable = this.owner.selectedOptions;
        ArrayList arrayList = new ArrayList();
        for (Object next : iterable) {
            if (Objects.equals(((QuestionOption) next).questionId, item.questionId)) {
                arrayList.add(next);
            }
        }
        // replace the existing answer for the same question
        if (!arrayList.isEmpty()) {
            // The old answer is removed and the new one appended, so the order changes: [q1:a,
            // q2:b] upserting q1:c gives [q2:b, q1:c].
            this.owner.selectedOptions.remove(this.owner.selectedOptions.indexOf(arrayList.get(0)));
            this.owner.selectedOptions.add(item);
        } else {
            this.owner.selectedOptions.add(item);
        }
    }
}

/*
 * A one-method callback through which a caller hands over a single QuestionOption answer.
 */
package app.efficiency.ui;

import app.data.QuestionOption;

/** Adds an answer to a list, replacing the answer of the same question (UpsertCallback). */
public interface UpsertListener {
    void upsertItem(QuestionOption item);
}

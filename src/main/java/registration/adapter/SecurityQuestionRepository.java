/*
 * Supplies question options per layer and records which question id is selected.
 */
package registration.adapter;

import app.profile.SecurityQuestion;

import java.util.ArrayList;

public interface SecurityQuestionRepository {
    ArrayList<SecurityQuestion> getOptions(int layer);
    void select(int questionId);
}

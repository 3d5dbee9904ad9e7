/*
 * Single-method callback that receives a chosen QuestionOption from its caller.
 */
package app.efficiency.ui;

import app.data.QuestionOption;

public interface ItemActionCallback {
    void accept(QuestionOption questionOption);
}

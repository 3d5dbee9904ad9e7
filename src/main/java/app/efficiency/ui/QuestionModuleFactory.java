/*
 * Supplies a new SurveyQuestionAdapter.QuestionModule on each invoke; its shared INSTANCE serves
 * as the adapter's lazy initializer.
 */
package app.efficiency.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QuestionModuleFactory extends Lambda implements Function0 {
    public static final QuestionModuleFactory INSTANCE = new QuestionModuleFactory();

    public QuestionModuleFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return new SurveyQuestionAdapter.QuestionModule();
    }
}

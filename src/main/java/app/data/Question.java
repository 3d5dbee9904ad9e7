/*
 * One survey question with English, Spanish and French text, a mandatory flag and its options. The
 * options list starts empty and QuestionSet.parse fills it.
 */
package app.data;

import java.util.ArrayList;
import java.util.List;

public final class Question {
    public String questionId = "";
    public String englishQuestion = "";
    public String spanishQuestion = "";
    public String frenchQuestion = "";
    public boolean mandatory;
    public List<QuestionOption> options;

    public Question() {
        options = new ArrayList<>();
    }
}

/*
 * One answer option tied to its question through questionId; selected starts false.
 */
package app.data;

public final class QuestionOption {
    public boolean selected;
    public String questionId = "";
    public String optionId = "";
    public String optionName = "";
}

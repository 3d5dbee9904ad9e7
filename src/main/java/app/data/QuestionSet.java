/*
 * Builds the survey questions from two arrays in a reply: question rows in
 * "_objQuestionMasterList" and option rows in "_objQuestionWithOptionList". For each question it
 * sets the text in three languages, adding a localised "Optional" suffix to questions that are not
 * mandatory. It then scans the whole option array and attaches each option whose "QuestionID"
 * equals the question's.
 */
package app.data;

import android.text.TextUtils;

import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import resources.ResourceStrings;

public final class QuestionSet {
    public List<Question> questions;

    public QuestionSet() {
        questions = new ArrayList<>();
    }

    /**
     * Both arrays must be present: optJSONArray returns null for a missing key, and their length
     * is read without a null check.
     */
    public static final QuestionSet parse(JSONObject json) {
        QuestionSet questionSet = new QuestionSet();
        JSONArray question = json.optJSONArray("_objQuestionMasterList");
        JSONArray optionList = json.optJSONArray("_objQuestionWithOptionList");
        int questionCount = question.length();

        // Questions keep the order of the master array, and each question's options keep the order
        // of the option array.
        for (int j = 0; j < questionCount; ++j) {
            List<Question> list = questionSet.questions;
            JSONObject obj = question.optJSONObject(j);
            Question que = new Question();
            String value;
            /* 필수가 아닌 질문에는 선택 표시를 덧붙입니다. */
            if (!TextUtils.isEmpty(obj.optString("EnglishQuestion")) && !obj.optBoolean("Mandatory")) {
                value = obj.optString("EnglishQuestion") + " (" + ResourceStrings.getString(R.string.ML_SERVICE_Place_Optional) + ")";
                que.englishQuestion = value;
            } else {
                value = obj.optString("EnglishQuestion");
                que.englishQuestion = value;
            }

            value = obj.optString("QuestionID");
            que.questionId = value;
            obj.optString("QuestionImg");
            if (!TextUtils.isEmpty(obj.optString("SpanishQuestion")) && !obj.optBoolean("Mandatory")) {
                value = obj.optString("SpanishQuestion") + " (" + ResourceStrings.getString(R.string.ML_SERVICE_Place_Optional) + ")";
                que.spanishQuestion = value;
            } else {
                value = obj.optString("SpanishQuestion");
                que.spanishQuestion = value;
            }

            if (!TextUtils.isEmpty(obj.optString("FrenchQuestion")) && !obj.optBoolean("Mandatory")) {
                value = obj.optString("FrenchQuestion") + " (" + ResourceStrings.getString(R.string.ML_SERVICE_Place_Optional) + ")";
                que.frenchQuestion = value;
            } else {
                value = obj.optString("FrenchQuestion");
                que.frenchQuestion = value;
            }

            obj.optString("SortOrder");
            // optBoolean gives false when "Mandatory" is missing or not a boolean, so such
            // questions count as optional and get the suffix.
            que.mandatory = obj.optBoolean("Mandatory");
            obj.optString("QuestionWeight");
            obj.optBoolean("IsPower");
            obj.optBoolean("IsGas");
            int optionCount = optionList.length();

            // The scan is repeated for every question, so the cost is questions times options. An
            // option is attached to every question whose id matches it, and an option that matches
            // no question is dropped.
            for (int k = 0; k < optionCount; ++k) {
                JSONObject sobj = optionList.optJSONObject(k);
                // Both sides come from optString and are never null; two missing ids both read as
                // "" and therefore match.
                if (Objects.equals(sobj.optString("QuestionID"), obj.optString("QuestionID"))) {
                    List<QuestionOption> options = que.options;
                    QuestionOption option = new QuestionOption();
                    value = sobj.optString("OptionID");
                    option.optionId = value;
                    sobj.optString("OptionImg");
                    value = sobj.optString("OptionName");
                    option.optionName = value;
                    sobj.optString("Question");
                    value = sobj.optString("QuestionID");
                    option.questionId = value;
                    sobj.optString("QuestionImg");
                    sobj.optString("Rating");
                    options.add(option);
                }
            }

            list.add(que);
        }

        return questionSet;
    }
}

/*
 * A Serializable FAQ entry that Gson fills from the SrNo, FAQ and Answer keys. Question and answer
 * start as empty strings, so an entry missing those keys still reads as "" rather than null.
 */
package app.faq;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class FaqItem implements Serializable {
    @SerializedName("SrNo")
    private int serialNumber;
    @SerializedName("FAQ")
    private String question = "";
    @SerializedName("Answer")
    private String answer = "";

    public final String getAnswer() {
        return this.answer;
    }

    public final String getQuestion() {
        return this.question;
    }

    /**
     * The Kotlin null check throws on null instead of storing it, which keeps the empty-string
     * default contract intact.
     */
    public final void setAnswer(String answer) {
        Intrinsics.checkNotNullParameter(answer, "<set-?>");
        this.answer = answer;
    }

    public final void setQuestion(String question) {
        Intrinsics.checkNotNullParameter(question, "<set-?>");
        this.question = question;
    }

    public final void setSerialNumber(int serialNumber) {
        this.serialNumber = serialNumber;
    }
}

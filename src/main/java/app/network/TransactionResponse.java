package app.network;

import kotlin.jvm.internal.Intrinsics;

/**
 * Plain response holder. minCount and maxCount are 1 unless given.
 */
public final class TransactionResponse {
    public String title = "";
    public String message = "";
    public int code;
    public int minCount = 1;
    public int maxCount = 1;
    /** The request's tag (title) and the failure's text and code, under the names callers read. */
    public String transactionId;
    public String tag;
    public String requestTag;
    public String action;
    public String apiTag;
    public String errorMessage;
    public String transactionMessage;
    public int errorCode;
    public int statusCode;
    public int status;
    /** More names the retry callbacks read the title (the request tag) under. */
    public String accountNumber, text, authorization, referenceId;

    public TransactionResponse(String title, String message, int code, int minCount, int maxCount) {
        // message must be non-null or this throws. title may be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
        this.code = code;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.transactionId = this.tag = this.requestTag = this.action = this.apiTag = title;
        this.accountNumber = this.text = this.authorization = this.referenceId = title;
        this.errorMessage = this.transactionMessage = message;
        this.errorCode = this.statusCode = this.status = code;
    }

    // Bits 8 and 0x10 of defaultsMask make minCount and maxCount fall back to 1.
    public TransactionResponse(String title, String message, int code, int minCount, int maxCount, int defaultsMask) {
        this(title, message, code, (defaultsMask & 8) != 0 ? 1 : minCount, (defaultsMask & 0x10) != 0 ? 1 : maxCount);
    }

    /** The order (title, code, message) some callers use. */
    public TransactionResponse(String title, int code, String message, int minCount, int maxCount, int defaultsMask) {
        this(title, message, code, minCount, maxCount, defaultsMask);
    }

}

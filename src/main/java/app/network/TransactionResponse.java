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

    public TransactionResponse(String title, String message, int code, int minCount, int maxCount) {
        // message must be non-null or this throws. title may be null.
        Intrinsics.checkNotNullParameter(message, "message");
        this.title = title;
        this.message = message;
        this.code = code;
        this.minCount = minCount;
        this.maxCount = maxCount;
    }

    // Bits 8 and 0x10 of defaultsMask make minCount and maxCount fall back to 1.
    public TransactionResponse(String title, String message, int code, int minCount, int maxCount, int defaultsMask) {
        this(title, message, code, (defaultsMask & 8) != 0 ? 1 : minCount, (defaultsMask & 0x10) != 0 ? 1 : maxCount);
    }

}

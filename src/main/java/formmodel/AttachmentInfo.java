/*
 * A mutable record of one form attachment. The mask constructor mirrors a Kotlin call that leaves
 * out default arguments.
 */
package formmodel;

/**
 * One file attached to a smart form field: the form's collection id (code), the local path, and
 * the server's answer to its upload (response; empty until uploaded).
 */
public final class AttachmentInfo {
    public Integer code;
    public String path;
    public String response;

    /** Default-argument form: bits 1, 2, 4 of mask give code 0, path "" and response "". */
    public AttachmentInfo(Integer code, String path, String response, int mask) {
        // For example, mask 6 keeps the given code but sets path and response to "", and mask 0
        // keeps all three arguments.
        this.code = (mask & 1) != 0 ? Integer.valueOf(0) : code;
        this.path = (mask & 2) != 0 ? "" : path;
        this.response = (mask & 4) != 0 ? "" : response;
    }
}

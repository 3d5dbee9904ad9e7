/*
 * Carries a status code, response text and path from one call.
 */
package app.form.model;

public final class ApiResult {
    public int code;
    public String response;
    public String path;

    public ApiResult(int status, String response, String path, int mask) {
        // Mask bits 1, 2 and 4 replace status, response and path with 0 or empty text, so the
        // no-argument form's mask 7 clears all three.
        if ((mask & 1) != 0)
            status = 0;
        if ((mask & 2) != 0)
            response = "";
        if ((mask & 4) != 0)
            path = "";
        this.code = status;
        this.response = response;
        this.path = path;
    }

    public ApiResult() {
        this(0, null, null, 7);
    }
}

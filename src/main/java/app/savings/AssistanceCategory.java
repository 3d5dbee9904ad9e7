/*
 * Four assistance categories, each with a fixed integer code from 1 to 4.
 */
package app.savings;

public enum AssistanceCategory {
    REBATES(1),
    PROGRAMS(2),
    TIPS(3),
    EDUCATION(4);

    public final int code;

    AssistanceCategory(int code) {
        this.code = code;
    }

}

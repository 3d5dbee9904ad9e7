/*
 * Holds fixed integer code lists as public statics. The static block builds five status groups
 * (priority, pending, completed, cancelled, warning), and the billing and address field id lists
 * are keyed by template number. Several lists share values: every priority code and every pending
 * code also appears in BILLING_FIELDS_262 or ADDRESS_FIELDS_262.
 */
package app.service.request;

import collections.ListUtils;

import java.util.ArrayList;

/**
 * Constant class that defines list of status codes for differenct states(priority, pending, complted & wrnings)
 */
public final class RequestStatusCodes
{
    // === Fields ===
    public static final RequestStatusCodes instance = new RequestStatusCodes();
    /**
     * final fixes only the reference; the ArrayList contents can still be added to or removed from
     * by any code.
     */
    public static final ArrayList<Integer> priorityCodes;
    public static final ArrayList<Integer> pendingCodes;
    public static final ArrayList<Integer> completedCodes;
    public static final ArrayList<Integer> cancelledCodes;
    public static final ArrayList<Integer> warningCodes;
    
    /**
     * The smart form's billing / address field ids ("same as billing address" copy): the
     * keys and values of its billing -> address pair map (DynamicFormFragment), per template.
     */
    public static final ArrayList<Integer> BILLING_FIELDS_309 = new ArrayList<>(java.util.Arrays.asList(1789, 1775, 1776, 1777, 2581, 1779));
    public static final ArrayList<Integer> ADDRESS_FIELDS_309 = new ArrayList<>(java.util.Arrays.asList(1791, 1790, 2582, 1792, 1794, 1781));
    public static final ArrayList<Integer> BILLING_FIELDS_262 = new ArrayList<>(java.util.Arrays.asList(1219, 2602, 1202, 1203, 1205, 1218, 2568));
    public static final ArrayList<Integer> ADDRESS_FIELDS_262 = new ArrayList<>(java.util.Arrays.asList(1206, 2603, 2606, 2605, 1204, 2598, 1208));
    /**
     * This is a subset of ADDRESS_FIELDS_262, holding only its 1206, 2598 and 1208 entries, in the
     * same order.
     */
    public static final ArrayList<Integer> ADDRESS_FIELDS_262_391 = new ArrayList<>(java.util.Arrays.asList(1206, 2598, 1208));

    static {
        priorityCodes = new ArrayList<>(ListUtils.asList(new Integer[]{Integer.valueOf(1202), Integer.valueOf(1203), Integer.valueOf(1205), Integer.valueOf(1204), Integer.valueOf(1206), Integer.valueOf(2598), Integer.valueOf(1208)}));
        // the warning codes reuse the last three pending code instances
        Integer code1219;
        Integer code1218;
        Integer code2568;
        // warningCodes must be built after this statement, because the three locals are only
        // assigned inside this array initializer.
        pendingCodes = new ArrayList<>(ListUtils.asList(new Integer[]{Integer.valueOf(2602), Integer.valueOf(2603), Integer.valueOf(2606), Integer.valueOf(2605), code1219 = Integer.valueOf(1219), code1218 = Integer.valueOf(1218), code2568 = Integer.valueOf(2568)}));
        completedCodes = new ArrayList<>(ListUtils.asList(new Integer[]{Integer.valueOf(1775), Integer.valueOf(1777), Integer.valueOf(1776), Integer.valueOf(1779), Integer.valueOf(1778), Integer.valueOf(1781), Integer.valueOf(2581)}));
        cancelledCodes = new ArrayList<>(ListUtils.asList(new Integer[]{Integer.valueOf(1789), Integer.valueOf(1790), Integer.valueOf(1791), Integer.valueOf(1792), Integer.valueOf(1793), Integer.valueOf(1794), Integer.valueOf(2582)}));
        // Every warning code is also a pending code, so a code can belong to both groups at once.
        warningCodes = new ArrayList<>(ListUtils.asList(new Integer[]{code1219, code1218, code2568}));
    }
}

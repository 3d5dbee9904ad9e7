/*
 * Permission-request contract keyed on a String array. a builds the request intent, with the names
 * stored under the permissions extra. c turns the returned intent into a map from each name to
 * whether it was granted. b checks the permissions directly and returns a ready result only when
 * every one is already granted.
 */
package d;

import android.content.Context;
import android.content.Intent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import r.g_2;

public final class b_2 extends a_2 {
    @Override
    public final Intent a(Context context, Object input) {
        // input must be a String array; any other type fails the cast.
        String[] permissions = (String[]) input;
        return new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
    }

    @Override
    public final Object c(int resultCode, Intent intent) {
        Map<String, Boolean> map;
        // Any result other than RESULT_OK (-1), or a missing intent, gives an empty map.
        if (resultCode != -1) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] stringArrayExtra = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
        int[] intArrayExtra = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
        if (intArrayExtra != null && stringArrayExtra != null) {
            HashMap hashMap = new HashMap();
            int length = stringArrayExtra.length;
            // Names and grant results are paired by index, and 0 (PERMISSION_GRANTED) maps to
            // true: {CAMERA, RECORD_AUDIO} with {0, -1} gives {CAMERA=true, RECORD_AUDIO=false}.
            for (int index = 0; index < length; index++) {
                hashMap.put(stringArrayExtra[index], Boolean.valueOf(intArrayExtra[index] == 0));
            }
            map = hashMap;
        } else {
            map = Collections.emptyMap();
        }
        return map;
    }

    @Override
    public final a_2.a_3 b(Context context, Object input) {
        boolean allGranted;
        boolean granted;
        String[] permissions = (String[]) input;
        // A null or empty array produces an immediate empty result.
        if (permissions == null || permissions.length == 0) {
            return new a_2.a_3(Collections.emptyMap());
        }
        g_2 grantStates = new r.a_2();
        int length = permissions.length;
        boolean grantedSoFar = true;
        int index = 0;
        while (true) {
            if (index >= length) {
                allGranted = grantedSoFar;
                break;
            }
            String permission = permissions[index];
            // A check result of 0 counts as granted.
            if (d0.a_2.a(context, permission) == 0) {
                granted = true;
            } else {
                granted = false;
            }
            grantStates.put(permission, Boolean.valueOf(granted));
            // A denial is still recorded and the loop goes on, so every permission gets an entry.
            if (!granted) {
                grantedSoFar = false;
            }
            index++;
        }
        if (allGranted) {
            return new a_2.a_3(grantStates);
        }
        // When any permission is denied, no ready result is returned.
        return null;
    }
}

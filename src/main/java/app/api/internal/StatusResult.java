/*
 * A pending result whose c returns the Status it receives as the result, with no separate result
 * object.
 */
package app.api.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public class StatusResult extends BasePendingResult {
    public StatusResult(com.google.android.gms.common.api.c_2 activityClient) {
        super(activityClient);
    }

    @Override
    public final apiresult.ApiResult c(Status status) {
        return status;
    }
}

/*
 * Continuation that turns a false unregister result into an ApiException with status 13 and the
 * message "listener already unregistered"; a true result yields null.
 */
package app.api.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class UnregisterChecker implements tasks.TaskContinuation {
    @Override
    public final Object then(tasks.TaskResult task) throws Exception {
        if (!((Boolean) task.getResult()).booleanValue()) {
            throw new ApiException(new Status(13, "listener already unregistered"));
        }
        return null;
    }
}

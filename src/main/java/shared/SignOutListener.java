/*
 * A stateless completion callback shared through its single INSTANCE; onComplete ignores the task,
 * so a successful and a failed sign-out are handled alike.
 */
package shared;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion of the Google sign-out the login screen starts so that no earlier Google account
 * stays signed in; its result is not used.
 */
public final class SignOutListener implements OnCompleteListener<Void> {
    public static final SignOutListener INSTANCE = new SignOutListener();

    @Override
    public void onComplete(@NonNull Task<Void> task) {
    }
}

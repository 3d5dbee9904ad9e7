/*
 * Holds the shared API builder constant for the sign-in client, created once when the class loads.
 */
package app.auth;

import com.google.android.gms.common.api.Scope;

import signin.SignInClient;

/**
 * Authentication scopes.
 */
public final class AuthScopes {

    /**
     * Builder for the {@link SignInClient}.
     */
    public static final com.google.android.gms.common.api.a_2.a_3<SignInClient, NoOptions>
            API
            = new SignInClientBuilder();

    static {
        new Scope("profile");
        new Scope("email");
    }
}

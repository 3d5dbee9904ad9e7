/*
 * Keeps no state, and its constructor discards the fragment it receives.
 */
package app.account3;

public final class ProfileBinder {

    public ProfileBinder(MyProfileFragment fragment) {
    }

}

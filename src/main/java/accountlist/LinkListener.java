/*
 * A single no-argument callback, so the footer row passes nothing about any account when tapped.
 */
package accountlist;

/**
 * The service-account list's "link another account" footer row
 * (ServiceAccountAdapter.LinkAccountViewHolder; app.messages.ClickDispatcher case 26). The list screen
 * (app.address.ServiceAccountFragment, which named it AccountListHost) opens the new-account form. Missing from the sources.
 */
public interface LinkListener {
    void openNewAccount();
}

/*
 * Two no-argument callbacks; PlaceholderFragment overrides both with empty bodies.
 */
package app.filepicker;

public interface ContentHost {
    void onHide();

    void onShow();
}

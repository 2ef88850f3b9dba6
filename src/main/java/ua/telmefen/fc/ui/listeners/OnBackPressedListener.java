/*
 * Callback through which a screen handles a back navigation.
 */
package ua.telmefen.fc.ui.listeners;

public interface OnBackPressedListener {

    void goBack();
}

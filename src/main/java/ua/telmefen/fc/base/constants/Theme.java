/*
 * Lists the app themes. Each pairs a dark-or-light flag with a style resource id, so callers can
 * apply a theme and check whether it is dark.
 */
package ua.telmefen.fc.base.constants;

import ua.telmefen.fc.R;

/**
 * This class intended to provide access to available themes.
 */
public enum Theme {

    LIGHT(false, R.style.Theme_FC_Light_Green),
    DARK(true, R.style.Theme_FC_Dark_Green);

    private boolean dark;
    private int resId;

    Theme(boolean dark, int resId) {
        this.dark = dark;
        this.resId = resId;
    }

    public boolean isDark() {
        return dark;
    }

    public int getResId() {
        return resId;
    }

}

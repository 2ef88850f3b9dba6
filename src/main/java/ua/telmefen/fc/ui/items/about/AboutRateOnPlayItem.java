/*
 * Clickable about row whose label is the rate-on-Google-Play string.
 */
package ua.telmefen.fc.ui.items.about;

import ua.telmefen.fc.R;

public class AboutRateOnPlayItem extends AboutItem {

    public AboutRateOnPlayItem(int position) {
        super(position);
    }

    @Override
    public int getLabelResourceId() {
        return R.string.about_rate_on_google_play;
    }

    @Override
    public AboutItemType getAboutType() {
        return AboutItemType.CLICKABLE;
    }
}

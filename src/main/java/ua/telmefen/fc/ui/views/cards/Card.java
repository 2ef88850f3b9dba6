/*
 * CardView whose background color is picked at construction from the stored theme preference: the
 * dark card color when the theme is dark, the light one otherwise. Each of the three constructors
 * applies it right after the CardView constructor.
 */
package ua.telmefen.fc.ui.views.cards;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import ua.telmefen.fc.R;
import ua.telmefen.fc.preferences.settings.ThemeSettings;

/**
 * Simple card implementation.
 */
public class Card extends CardView {

    public Card(Context context) {
        super(context);
        setBackgroundColor(context);
    }

    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(context);
    }

    public Card(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(context);
    }

    /**
     * The preference is read only here, so a card keeps its color if the theme setting changes
     * later.
     */
    private void setBackgroundColor(Context context) {
        if (ThemeSettings.readPreferenceValue().isDark()) {
            setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.card_view_background_dark)
            );
        } else {
            setCardBackgroundColor(
                    context.getResources()
                            .getColor(R.color.card_view_background_light)
            );
        }
    }
}

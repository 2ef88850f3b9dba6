package ua.telmefen.fc.ui.views.cards;

import android.graphics.Color;

import com.github.mikephil.charting.utils.ColorTemplate;

/**
 * Custom implementation of {@link com.github.mikephil.charting.utils.ColorTemplate} with additional chart palettes.
 */
public class CardColorTemplate extends ColorTemplate {

    /**
     * Additional palette for charts.
     */
    public static final int[] COLORFUL_COLORS2 = {
            Color.rgb(64, 89, 128), Color.rgb(245, 199, 0),
            Color.rgb(216, 79, 121)
    };

    /**
     * A three-color palette that sits alongside COLORFUL_COLORS2 and the palettes inherited from
     * ColorTemplate.
     */
    public static final int[] GREEN_COLORS = {
            Color.rgb(168, 210, 112), Color.rgb(49, 152, 105),
            Color.rgb(61, 50, 82)
    };
}

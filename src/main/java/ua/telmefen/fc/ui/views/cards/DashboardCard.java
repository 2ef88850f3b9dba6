/*
 * Base for dashboard cards: subclasses supply a layout id and a card id, and the context-only
 * constructor inflates that layout into the card.
 */
package ua.telmefen.fc.ui.views.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Basic card implementation for the dashboard.
 */
public abstract class DashboardCard extends Card {

    private View mLayoutView;

    public DashboardCard(Context context) {
        super(context);

        // getLayout is called from here, before subclass fields are set, so it must return a value
        // that needs no subclass state.
        mLayoutView = inflateView(context);
        setUseCompatPadding(true);
    }

    public DashboardCard(Context context, AttributeSet attrs) {
        // mLayoutView stays null on the XML constructors.
        super(context, attrs);
    }

    public DashboardCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View getLayoutView() {
        return mLayoutView;
    }

    protected View inflateView(Context context) {
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a root given, inflate attaches the layout and returns the root, so the stored view
        // is this card itself.
        return inflater.inflate(getLayout(), this);
    }

    public abstract int getLayout();

    public abstract int getCardId();
}

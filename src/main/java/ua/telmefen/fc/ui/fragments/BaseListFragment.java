/*
 * Base class for list fragments that adds fast scrolling, a plain centered text view for the empty
 * state, and a 500 ms double-click filter. The empty view is created lazily on the first
 * setEmptyText call and added to the list's parent. Later calls only change its text. Subclasses
 * call isDoubleClick from their click handlers to ignore rapid repeats.
 */
package ua.telmefen.fc.ui.fragments;

import android.app.ListFragment;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ua.telmefen.fc.util.ResourceUtil;

public abstract class BaseListFragment extends ListFragment {
    /**
     * Time of the last accepted click, in elapsedRealtime milliseconds. The initial 0 lets the
     * first click through.
     */
    private long lastClickTime = 0;

    @Override
    public void setEmptyText(CharSequence text) {
        if (getListView().getEmptyView() == null) {
            getListView().setEmptyView(noItems(text.toString()));
        } else {
            ((TextView) getListView().getEmptyView()).setText(text.toString());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Done after super so the list view already exists.
        getListView().setFastScrollEnabled(true);
        getListView().setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    // Treats a click within 500 ms of the last accepted one as a double click
    protected boolean isDoubleClick() {
        boolean result = false;

        // Rejected clicks do not move lastClickTime. For example, with an accepted click at 1000
        // ms, a click at 1300 is a double click, and one at 1600 is accepted and stored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            result = true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
        }

        return result;
    }

    private TextView noItems(String text) {
        final TextView emptyView = new TextView(getActivity());

        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        emptyView.setTextAppearance(getActivity(), ResourceUtil.resolveAttributeToResourceId(
                getActivity().getTheme(),
                android.R.attr.textAppearanceSmall));

        // Starts hidden. The ListView shows it only while its adapter is empty.
        emptyView.setVisibility(View.GONE);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(android.R.color.darker_gray));
        emptyView.setText(text);

        ((ViewGroup) getListView().getParent()).addView(emptyView);

        return emptyView;
    }

}

/*
 * Copies the dashboard list view and empty-text view, found by id in the given source, into
 * DashboardActivity's fields, and reset sets both fields back to null. Each description string
 * names the field that findRequiredView could not fill.
 */
package ua.telmefen.fc.ui.activities;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class DashboardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final DashboardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dashboard_list, "field 'mCardsList'");
    target.mCardsList = (AbsListView) view;
    view = finder.findRequiredView(source, R.id.dashboard_emptyview, "field 'mEmptyView'");
    target.mEmptyView = (TextView) view;
  }

  public static void reset(DashboardActivity target) {
    target.mCardsList = null;
    target.mEmptyView = null;
  }
}

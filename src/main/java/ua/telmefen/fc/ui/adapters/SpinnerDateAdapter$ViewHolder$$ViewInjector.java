/*
 * Binds a SpinnerDateAdapter.ViewHolder to its row: inject finds the required tvText and tvDate
 * views in source and stores them in mText and mDate, and reset sets both fields back to null.
 */
package ua.telmefen.fc.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

// Generated code from Butter Knife. Do not modify!
public class SpinnerDateAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SpinnerDateAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvText, "field 'mText'");
    target.mText = (TextView) view;
    view = finder.findRequiredView(source, R.id.tvDate, "field 'mDate'");
    target.mDate = (TextView) view;
  }

  public static void reset(SpinnerDateAdapter.ViewHolder target) {
    target.mText = null;
    target.mDate = null;
  }
}

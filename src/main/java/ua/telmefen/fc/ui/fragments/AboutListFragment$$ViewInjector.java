/*
 * inject finds the two required views, about_list and about_copyright, in source and stores them
 * in the fragment's ListView and TextView fields. reset nulls both fields.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class AboutListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.AboutListFragment target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so both fields are
    // set once inject returns.
    view = finder.findRequiredView(source, R.id.about_list, "field 'mViewAboutList'");
    target.mViewAboutList = (ListView) view;
    view = finder.findRequiredView(source, R.id.about_copyright, "field 'mViewAboutCopyright'");
    target.mViewAboutCopyright = (TextView) view;
  }

  public static void reset(ua.telmefen.fc.ui.fragments.AboutListFragment target) {
    target.mViewAboutList = null;
    target.mViewAboutCopyright = null;
  }
}

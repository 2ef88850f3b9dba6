/*
 * Binds the two header views of BaseSearchFragment by id from the given source, and
 * findRequiredView fails if either is missing. reset clears both fields so the fragment keeps no
 * views once its view is destroyed.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class BaseSearchFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.BaseSearchFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnSearchBack, "field 'mViewBack'");
    target.mViewBack = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.tvSearchLevel, "field 'mViewCategory'");
    target.mViewCategory = (android.widget.TextView) view;
  }

  public static void reset(ua.telmefen.fc.ui.fragments.BaseSearchFragment target) {
    target.mViewBack = null;
    target.mViewCategory = null;
  }
}

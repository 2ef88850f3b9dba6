/*
 * inject finds the required about_btn_plus_one view in source, casts it to PlusOneButton and
 * stores it in mPlusOneButton. reset sets the field back to null so the view is no longer held.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.google.android.gms.plus.PlusOneButton;

import ua.telmefen.fc.R;

public class AboutImageFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.AboutImageFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_btn_plus_one, "field 'mPlusOneButton'");
    target.mPlusOneButton = (PlusOneButton) view;
  }

  public static void reset(ua.telmefen.fc.ui.fragments.AboutImageFragment target) {
    target.mPlusOneButton = null;
  }
}

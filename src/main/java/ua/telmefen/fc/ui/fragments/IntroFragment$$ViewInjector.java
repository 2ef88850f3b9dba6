/*
 * Binds the four views of IntroFragment's layout to its fields, and clears them again. inject
 * looks up each view by id in the given source, fails through the finder if one is missing (naming
 * the field in the message), and casts it to the field's type. reset sets all four fields to null.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class IntroFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.IntroFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.intro_title, "field 'mTitleTv'");
    target.mTitleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.intro_desc, "field 'mDescTv'");
    target.mDescTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.intro_icon, "field 'mIconIv'");
    target.mIconIv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.intro_background, "field 'mBackgroundView'");
    target.mBackgroundView = view;
  }

  public static void reset(ua.telmefen.fc.ui.fragments.IntroFragment target) {
    target.mTitleTv = null;
    target.mDescTv = null;
    target.mIconIv = null;
    target.mBackgroundView = null;
  }
}

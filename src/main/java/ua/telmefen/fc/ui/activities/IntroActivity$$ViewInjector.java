/*
 * Binds the four intro views into the matching IntroActivity fields by resource ID, casting each
 * to its field's type. ButterKnife's findRequiredView fails with the quoted field name when a view
 * ID is missing from source. reset sets all four fields back to null.
 */
package ua.telmefen.fc.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.viewpagerindicator.CirclePageIndicator;

import ua.telmefen.fc.R;

public class IntroActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.activities.IntroActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.intro_viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) view;

    view = finder.findRequiredView(source, R.id.intro_indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = (CirclePageIndicator) view;

    view = finder.findRequiredView(source, R.id.intro_skip_btn, "field 'mSkipBtn'");
    target.mSkipBtn = (Button) view;

    view = finder.findRequiredView(source, R.id.intro_next_btn, "field 'mNextBtn'");
    target.mNextBtn = (Button) view;
  }

  public static void reset(ua.telmefen.fc.ui.activities.IntroActivity target) {
    target.mViewPager = null;
    target.mCirclePageIndicator = null;
    target.mSkipBtn = null;
    target.mNextBtn = null;
  }
}

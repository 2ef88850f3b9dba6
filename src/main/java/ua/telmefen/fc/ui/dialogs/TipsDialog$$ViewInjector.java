/*
 * inject finds the required tvContent view in source and stores it in TipsDialog.tvTips, and reset
 * sets that field back to null.
 */
package ua.telmefen.fc.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class TipsDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.dialogs.TipsDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvTips'");
    target.tvTips = (TextView) view;
  }

  public static void reset(ua.telmefen.fc.ui.dialogs.TipsDialog target) {
    target.tvTips = null;
  }
}

/*
 * Binds the name EditText and category Spinner of EditSubCategoryDialog by id from the given
 * source through ButterKnife's Finder, casting each view to its field's type.
 */
package ua.telmefen.fc.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import ua.telmefen.fc.R;

public class EditSubCategoryDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final EditSubCategoryDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etNewSubcategory, "field 'mEtSubCategoryName'");
    target.mEtSubCategoryName = (EditText) view;
    view = finder.findRequiredView(source, R.id.spinnerNewSubCategoryCategory, "field 'mCategorySpinner'");
    target.mCategorySpinner = (Spinner) view;
  }

  /**
   * Sets both bound fields back to null.
   */
  public static void reset(EditSubCategoryDialog target) {
    target.mEtSubCategoryName = null;
    target.mCategorySpinner = null;
  }
}

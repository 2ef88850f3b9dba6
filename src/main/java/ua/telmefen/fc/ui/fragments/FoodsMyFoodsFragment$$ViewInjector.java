/*
 * Binds the four floating-action views of FoodsMyFoodsFragment from a layout and clears them
 * again. inject looks up each id as a required view and casts it to the menu or button type of the
 * matching field. reset nulls the same four fields, so the fragment holds no views once its view
 * is gone.
 */
package ua.telmefen.fc.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;

import ua.telmefen.fc.R;

public class FoodsMyFoodsFragment$$ViewInjector {
  /**
   * findRequiredView gets the field's name so that a missing id is reported against that field.
   */
  public static void inject(ButterKnife.Finder finder, final ua.telmefen.fc.ui.fragments.FoodsMyFoodsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnFoodsAddMenu, "field 'mViewAddMenu'");
    target.mViewAddMenu = (FloatingActionsMenu) view;
    view = finder.findRequiredView(source, R.id.btnFoodsAddFood, "field 'mViewAddFood'");
    target.mViewAddFood = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.btnFoodsAddCategory, "field 'mViewAddCategory'");
    target.mViewAddCategory = (FloatingActionButton) view;
    view = finder.findRequiredView(source, R.id.btnFoodsAddSubcategory, "field 'mViewAddSubcategory'");
    target.mViewAddSubcategory = (FloatingActionButton) view;
  }

  public static void reset(ua.telmefen.fc.ui.fragments.FoodsMyFoodsFragment target) {
    target.mViewAddMenu = null;
    target.mViewAddFood = null;
    target.mViewAddCategory = null;
    target.mViewAddSubcategory = null;
  }
}

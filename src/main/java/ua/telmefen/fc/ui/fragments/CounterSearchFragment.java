/*
 * Search screen for CounterActivity. Picking a result loads that food off the main thread and, if
 * it exists and the fragment is still attached, opens AddDiaryFoodDialog with it under the "Food"
 * key. Backing out of the category level switches the host to its plan fragment unless its
 * isDietDisplayed flag is set, and other levels defer to BaseSearchFragment. Transition animators
 * come from the host activity, so onAttach must have run before any animation.
 */
package ua.telmefen.fc.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.DialogFragment;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.database.model.Food;
import ua.telmefen.fc.managers.FoodManager;
import ua.telmefen.fc.ui.activities.CounterActivity;
import ua.telmefen.fc.ui.dialogs.AddDiaryFoodDialog;
import ua.telmefen.fc.util.ViewUtils;

public class CounterSearchFragment extends BaseSearchFragment {

    public static final String TAG = CounterSearchFragment.class.getName();
    private final FoodManager mFoodManager = new FoodManager();

    private CounterActivity mCounterActivity;

    /**
     * Fails fast with a ClassCastException naming the host when it is not a CounterActivity, since
     * animation and Back handling both call mCounterActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCounterActivity = (CounterActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement  CounterActivity");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        return mCounterActivity.onCreateFragmentAnimator(nextAnim);
    }

    @Override
    protected void handleItemSelection(final Long id, int position) {
        // Collapses the search field before the lookup starts. Only the id reaches the task, and
        // position is not used.
        mViewSearch.setIconified(true);
        new FoodSelectionTask().execute(id);
    }

    @Override
    protected boolean toPreviousLevel(SearchLevel currentLevel) {
        // At CATEGORY level this returns true only when the plan fragment was shown. While the
        // diet view is displayed it returns false, leaving Back to the caller.
        boolean handled = false;
        if (currentLevel.equals(SearchLevel.CATEGORY)) {
            if (!mCounterActivity.isDietDisplayed) {
                mCounterActivity.showPlanFragment();
                handled = true;
            }
        } else {
            handled = super.toPreviousLevel(currentLevel);
        }
        return handled;
    }

    @Override
    protected void setupSearchView(Menu menu) {
        super.setupSearchView(menu);
        // Opens the search field expanded as soon as the menu is built, after the base setup has
        // run.
        mViewSearch.setIconified(false);
    }

    private class FoodSelectionTask extends AsyncTask<Long, Void, Food> {

        /**
         * Stored so that onPostExecute can log which id found no food.
         */
        long itemId;

        @Override
        protected Food doInBackground(Long... params) {
            itemId = params[0];
            return mFoodManager.findById(itemId);
        }

        @Override
        protected void onPostExecute(Food food) {
            // isAdded covers the fragment leaving its activity during the lookup. When detached,
            // nothing is shown or logged.
            if (food != null && isAdded()) {
                DialogFragment addFoodDialog = new AddDiaryFoodDialog();
                Bundle args = new Bundle();
                args.putSerializable("Food", food);
                addFoodDialog.setArguments(args);
                addFoodDialog.show(getFragmentManager(), AddDiaryFoodDialog.TAG);
            } else if (isAdded()){
                Logger.getInstance().error(getActivity(),
                        "Can't find food by id " + itemId);
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            }
        }
    }
}

/*
 * Renames a category through the text-editing dialog it extends. onCreate reads the category ID
 * from the arguments and installs an edit-complete listener. That listener builds a Category from
 * the ID and the entered text and runs EditCategoryTask, which updates it through
 * CategoriesManager off the main thread and then reports the result and the category to
 * OnCategoryEditedListener. The listener comes from setOnCategoryEditedListener if that is called
 * before attach, and otherwise from the host activity.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.dao.CategoryDao;
import ua.telmefen.fc.database.model.Category;
import ua.telmefen.fc.managers.CategoriesManager;

public class EditCategoryDialog extends EditTextDialog {
    public static final String ARG_KEY_CATEGORY_ID = "CategoryId";
    public Long mCategoryId;
    private OnCategoryEditedListener mOnCategoryEditedListener;

    public void setOnCategoryEditedListener(OnCategoryEditedListener onCategoryEditedListener) {
        this.mOnCategoryEditedListener = onCategoryEditedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle.getLong returns 0 when the key is absent, so arguments without
            // ARG_KEY_CATEGORY_ID give an ID of 0; with no arguments at all the ID stays null.
            mCategoryId = args.getLong(ARG_KEY_CATEGORY_ID);
        }
        setOnEditCompleteListener(new OnEditCompleteListener() {
            @Override
            public void onEditComplete(String text) {
                Category category = new Category();
                category.setId(mCategoryId);
                category.setName(text);
                new EditCategoryTask().execute(category);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A listener set through the setter takes precedence; the activity is cast only as a
            // fallback.
            if (mOnCategoryEditedListener == null) {
                mOnCategoryEditedListener = (OnCategoryEditedListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnCategoryEditCompleteListener or call setOnCategoryEditedListener()");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    private class EditCategoryTask extends AsyncTask<Category, Void, Boolean> {
        private Category mCategory;
        private CategoriesManager mCategoriesManager;

        private EditCategoryTask() {
            mCategoriesManager = new CategoriesManager();
        }

        @Override
        protected Boolean doInBackground(Category... data) {
            // Kept in a field so that onPostExecute, which runs on the main thread, can pass the
            // same category to the listener.
            mCategory = data[0];
            return mCategoriesManager.update(mCategory, CategoryDao.class);
        }

        @Override
        protected void onPostExecute(Boolean editSuccess) {
            mOnCategoryEditedListener.onCategoryEdited(editSuccess, mCategory);
        }
    }

    public interface OnCategoryEditedListener {
        public void onCategoryEdited(boolean editSuccess, Category category);
    }
}

/*
 * Edits a subcategory's name and parent category and saves it. onCreate reads the ids and name
 * from the arguments. onCreateDialog inflates the layout, binds views with ButterKnife and,
 * through initialize, attaches the category adapter and starts the loader whose result selects the
 * current category. The spinner's selection rewrites mCategoryId. OK builds a SubCategory from the
 * id, the typed name and that category id, runs EditSubCategoryTask and dismisses. The result goes
 * to a listener set by setOnSubCategoryEditedListener or, failing that, to the host activity.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.dao.SubCategoryDao;
import ua.telmefen.fc.database.model.SubCategory;
import ua.telmefen.fc.loaders.NoFoodsCategoriesNamesLoader;
import ua.telmefen.fc.managers.SubCategoriesManager;
import ua.telmefen.fc.ui.adapters.NamedEntityAdapter;
import ua.telmefen.fc.util.DialogUtils;
import ua.telmefen.fc.util.InputUtil;

public class EditSubCategoryDialog extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<List<? extends NamedEntity>> {

    public static final String ARG_KEY_SUBCATEGORY_ID = "SubCategoryId";
    public static final String ARG_KEY_SUBCATEGORY_NAME = "SubCategoryName";
    public static final String ARG_KEY_CATEGORY_ID = "CategoryId";
    /**
     * Loader id used both to start the category loader and to recognise its result in
     * onLoadFinished.
     */
    public static final int CATEGORY_LOADER_ID = 101;

    /**
     * Boxed so it can stay null when the dialog has no arguments; onLoadFinished skips the spinner
     * selection in that case.
     */
    private Long mCategoryId;
    private Long mSubCategoryId;
    private String mSubCategoryName;
    private NamedEntityAdapter mCategoryAdapter;
    private OnSubCategoryEditedListener mOnSubCategoryEditedListener;

    @InjectView(R.id.etNewSubcategory)
    EditText mEtSubCategoryName;

    @InjectView(R.id.spinnerNewSubCategoryCategory)
    Spinner mCategorySpinner;

    /**
     * Must be called before the fragment attaches for onAttach to keep this listener instead of
     * casting the activity.
     */
    public void setOnSubCategoryEditedListener(OnSubCategoryEditedListener onSubCategoryEditedListener) {
        mOnSubCategoryEditedListener = onSubCategoryEditedListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle args = getArguments();
        if (args != null) {
            // Bundle.getLong returns 0 for a missing key, so with arguments present but a key
            // absent the id becomes 0, not null.
            mSubCategoryId = args.getLong(ARG_KEY_SUBCATEGORY_ID);
            mCategoryId = args.getLong(ARG_KEY_CATEGORY_ID);
            mSubCategoryName = args.getString(ARG_KEY_SUBCATEGORY_NAME);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final View viewFragment = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_subcategory, null);
        ButterKnife.inject(this, viewFragment);
        initialize();

        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.foods_subcategory)
                .setIcon(R.drawable.ic_subcategory)
                .setView(viewFragment)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditSubCategoryDialog.this.dismiss();
                    }
                }).setPositiveButton(R.string.text_ok, null)
                .create();

        // The positive button was built with a null listener. This one dismisses only after
        // validate passes, so an empty name keeps the dialog open.
        DialogUtils.setDialogNotClosingButtonListener(dialog, AlertDialog.BUTTON_POSITIVE, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate(mEtSubCategoryName)) {
                    SubCategory subCategory = new SubCategory();
                    // Only the id, the typed name and the last selected category id are set on
                    // this new SubCategory.
                    subCategory.setId(mSubCategoryId);
                    subCategory.setName(mEtSubCategoryName.getText().toString());
                    subCategory.setCategoryId(mCategoryId);
                    new EditSubCategoryTask().execute(subCategory);
                    // The dialog is dismissed as soon as the task starts; success or failure is
                    // reported only through the listener.
                    dismiss();
                }
            }
        });
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (mOnSubCategoryEditedListener == null) { //skip if set using setter
                mOnSubCategoryEditedListener = (OnSubCategoryEditedListener) activity;
            }
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnEditCompleteListener or call setOnSubCategoryEditedListener()");
        }
    }

    @Override
    public Loader<List<? extends NamedEntity>> onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; every loader this fragment creates is a
        // NoFoodsCategoriesNamesLoader.
        return new NoFoodsCategoriesNamesLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<? extends NamedEntity>> loader, List<? extends NamedEntity> data) {
        if (loader.getId() == CATEGORY_LOADER_ID) {
            // The cast lets the loader's wildcard list be passed to the adapter's setData.
            mCategoryAdapter.setData((List<NamedEntity>) data);
            if (mCategoryId != null) {
                // Once the categories arrive, the spinner moves to the position of the category
                // given in the arguments.
                mCategorySpinner.setSelection(mCategoryAdapter.getPositionById(mCategoryId));
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<? extends NamedEntity>> loader) {
        mCategoryAdapter.setData(null);
    }

    private void initialize() {
        mCategoryAdapter = new NamedEntityAdapter(getActivity());
        mCategorySpinner.setAdapter(mCategoryAdapter);
        mCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection overwrites mCategoryId with the selected row id, which is the
                // value OK saves.
                mCategoryId = id;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                //nothing to do here
            }
        });

        if (mSubCategoryName != null) {
            mEtSubCategoryName.setText(mSubCategoryName);
        }

        // Started last, after the adapter is attached, so onLoadFinished finds mCategoryAdapter
        // already created.
        getLoaderManager().initLoader(CATEGORY_LOADER_ID, null, this);
    }

    private boolean validate(EditText input) {
        boolean result = true;
        // Only an exactly empty string fails, so a name made of spaces passes. On failure the
        // field shows an error, takes focus and the soft keyboard opens.
        if (input.getText().toString().equalsIgnoreCase("")) {
            input.setError(getString(R.string.alert_field_empty));
            input.requestFocus();
            InputUtil.showSoftKeyboard(getActivity(), input);
            result = false;
        }
        return result;
    }

    public interface OnSubCategoryEditedListener {
        /**
         * Receives the update result together with the SubCategory that was sent.
         */
        void onSubCategoryEdited(boolean editSuccess, SubCategory subCategory);
    }

    private class EditSubCategoryTask extends AsyncTask<SubCategory, Void, Boolean> {

        private SubCategory mSubCategory;
        private SubCategoriesManager mSubCategoriesManager = new SubCategoriesManager();

        @Override
        protected Boolean doInBackground(SubCategory... data) {
            mSubCategory = data[0];
            // Runs off the main thread; mSubCategory is kept so onPostExecute can pass it to the
            // listener.
            return mSubCategoriesManager.update(mSubCategory, SubCategoryDao.class);
        }

        @Override
        protected void onPostExecute(Boolean editSuccess) {
            // Called whether or not the update succeeded.
            mOnSubCategoryEditedListener.onSubCategoryEdited(editSuccess, mSubCategory);
        }
    }
}

/*
 * Builds the shared form for entering a food: it inflates the layout, binds its fields, fills the
 * category spinner from a loader and reloads the subcategory spinner whenever a category is
 * chosen. createView must run before createDialog, since it binds the views that initializeUI,
 * validate and the subclasses read. The two adapters are state shared between initializeUI, which
 * creates them, and the loader callbacks, which fill and clear them. Subclasses call validate
 * before reading the entered values, and isSubCategoryVisible tells them whether a subcategory was
 * offered.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.LoaderManager;
import android.content.DialogInterface;
import android.content.Loader;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.EnergyUnit;
import ua.telmefen.fc.api.base.MeasurementUnit;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.loaders.AsyncGenericLoader;
import ua.telmefen.fc.loaders.CategoriesNamesLoader;
import ua.telmefen.fc.loaders.SubCategoriesNamesLoader;
import ua.telmefen.fc.managers.MeasurementsManager;
import ua.telmefen.fc.ui.activities.FoodsActivity;
import ua.telmefen.fc.ui.adapters.NamedEntityAdapter;
import ua.telmefen.fc.ui.validation.AlertRenderer;
import ua.telmefen.fc.ui.views.InputOutputRow;
import ua.telmefen.fc.validation.EmptyValidator;
import ua.telmefen.fc.validation.Field;
import ua.telmefen.fc.validation.LengthValidator;
import ua.telmefen.fc.validation.ValidationException;
import ua.telmefen.fc.validation.Validator;

/**
 * Shared base for food entry dialogs. It inflates one layout and serves two loaders through a
 * single callback: CATEGORY_LOADER_ID loads categories, and SUB_CATEGORY_LOADER_ID loads the subcategories of the chosen
 * category.
 */
public abstract class FoodDialog extends BaseDialogFragment implements LoaderManager.LoaderCallbacks<List<? extends NamedEntity>> {
    private static final String CATEGORY_ID_KEY = "CategoryId";
    /**
     * Created in initializeUI before any loader starts, because the loader callbacks write into
     * these adapters.
     */
    protected NamedEntityAdapter mCategoryAdapter;
    protected NamedEntityAdapter mSubCategoryAdapter;
    private final MeasurementsManager mMeasurementsManager = new MeasurementsManager();
    @InjectView(R.id.etNewFoodName)
    EditText mViewFoodName;
    @InjectView(R.id.ioNewFoodProteins)
    InputOutputRow mViewProteins;
    @InjectView(R.id.ioNewFoodFats)
    InputOutputRow mViewFats;
    @InjectView(R.id.ioNewFoodCarbohydrates)
    InputOutputRow mViewCarbs;
    @InjectView(R.id.ioNewFoodCalories)
    InputOutputRow mViewCal;
    @InjectView(R.id.etNewFoodIngredients)
    EditText mViewIngredients;
    @InjectView(R.id.spinnerNewCategory)
    Spinner mViewCategories;
    @InjectView(R.id.spinnerNewSubCategory)
    Spinner mViewSubCategories;

    /**
     * Inflates the form without a parent and binds it to instance, the fragment whose fields
     * receive the views, then configures spinners and labels, which needs those fields already
     * set.
     */
    protected View createView(DialogFragment instance) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_new_food, null);
        ButterKnife.inject(instance, view);

        initializeUI();

        return view;
    }

    /**
     * The positive button gets no listener here, so on its own it just closes the dialog;
     * NewFoodDialog attaches its own handler so the dialog stays open until validation passes.
     * Cancel dismisses the fragment.
     */
    protected AlertDialog createDialog(View view, String title) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(view)
                .setPositiveButton(R.string.text_ok, null)
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public Loader<List<? extends NamedEntity>> onCreateLoader(int id, Bundle bundle) {
        AsyncGenericLoader loader;

        // 101 loads categories, 102 loads sub categories of the category passed in args
        if (id == FoodsActivity.CATEGORY_LOADER_ID) {
            loader = new CategoriesNamesLoader(getActivity());

        } else if (id == FoodsActivity.SUB_CATEGORY_LOADER_ID) {
            // Bundle.getLong returns 0 for a missing key, so an absent category id is caught here.
            if (bundle.getLong(CATEGORY_ID_KEY) == 0L) {
                throw new IllegalArgumentException("Category id should be passed in args");
            }

            loader = new SubCategoriesNamesLoader(getActivity(), bundle.getLong(CATEGORY_ID_KEY));

        } else {
            throw new IllegalArgumentException("Illegal loader id specified : " + id);
        }
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<List<? extends NamedEntity>> loader, List<? extends NamedEntity> list) {
        if (loader.getId() == FoodsActivity.CATEGORY_LOADER_ID) {
            // The unchecked cast lets the loader's wildcard list go to the adapter's setter.
            mCategoryAdapter.setData((List<NamedEntity>) list);
        } else if (loader.getId() == FoodsActivity.SUB_CATEGORY_LOADER_ID) {
            // A null or empty result clears the adapter and hides the subcategory spinner, so
            // isSubCategoryVisible reports false and no subcategory id gets saved.
            if (list != null && !list.isEmpty()) {
                mSubCategoryAdapter.setData((List<NamedEntity>) list);
                mViewSubCategories.setVisibility(View.VISIBLE);
            } else {
                mSubCategoryAdapter.setData(null);
                mViewSubCategories.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<? extends NamedEntity>> loader) {
        // Clears both adapters, whichever loader was reset.
        mCategoryAdapter.setData(null);
        mSubCategoryAdapter.setData(null);
    }

    /**
     * Both adapters are set on their spinners before initLoader, because LoaderManager may deliver
     * existing category data at once, and the resulting selection restarts the subcategory loader
     * whose result goes into mSubCategoryAdapter.
     */
    protected void initializeUI() {
        mCategoryAdapter = new NamedEntityAdapter(getActivity());
        mViewCategories.setAdapter(mCategoryAdapter);
        // Each selection restarts the subcategory loader with the selected row id, replacing any earlier
        // subcategory result.
        mViewCategories.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Bundle subCategoryBundle = new Bundle();
                // id is the row id the adapter reports for the selected category, and it becomes
                // the parent id for the subcategory query.
                subCategoryBundle.putLong(CATEGORY_ID_KEY, id);
                getLoaderManager().restartLoader(FoodsActivity.SUB_CATEGORY_LOADER_ID, subCategoryBundle, FoodDialog.this);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSubCategoryAdapter = new NamedEntityAdapter(getActivity());
        mViewSubCategories.setAdapter(mSubCategoryAdapter);

        setCorrectMeasurementText();

        // initLoader reuses an existing category loader instead of querying again.
        getLoaderManager().initLoader(FoodsActivity.CATEGORY_LOADER_ID, null, this);
    }

    /**
     * Visible and INVISIBLE both count as shown; only GONE, set when no subcategories loaded,
     * means none.
     */
    protected boolean isSubCategoryVisible() {
        return mViewSubCategories.getVisibility() != View.GONE;
    }

    /**
     * Checks that the name and all four nutrition values are non-empty, then checks the name's
     * length; a ValidationException is shown as an alert on its field and yields false.
     */
    protected boolean validate() {
        List<Field> mandatoryFields = new ArrayList<Field>(Arrays.asList(
                Field.from(mViewFoodName).setErrorText(getString(R.string.alert_fill_food_name)),
                Field.from(mViewProteins.getValueView()).setErrorText(getString(R.string.alert_fill_proteins)),
                Field.from(mViewFats.getValueView()).setErrorText(getString(R.string.alert_fill_fats)),
                Field.from(mViewCarbs.getValueView()).setErrorText(getString(R.string.alert_fill_carbo)),
                Field.from(mViewCal.getValueView()).setErrorText(getString(R.string.alert_fill_calories))));
        Validator emptyValidator = new EmptyValidator();
        Validator lengthValidator = new LengthValidator();

        boolean isValid;
        try {
            emptyValidator.validate(mandatoryFields);
            // Index 0 is the name field; its error text is swapped before the length check so a
            // failure there shows the length message instead of the fill-in one.
            mandatoryFields.get(0).setErrorText(getString(R.string.alert_food_name_length_error));
            lengthValidator.validate(mandatoryFields.get(0));
            isValid = true;
        } catch (ValidationException e) {
            AlertRenderer.showTextViewAlert(getActivity(), e.getField());
            isValid = false;
        }

        return isValid;
    }

    /**
     * Appends a unit suffix to each row label: the weight suffix for proteins, fats and
     * carbohydrates and the energy suffix for calories. Each call appends again, so it runs once
     * per freshly inflated view. For example, with KG_AND_METERS and CALORIES the proteins label
     * becomes its old text, a space and the grams suffix. Any other unit value throws
     * IllegalStateException.
     */
    protected void setCorrectMeasurementText() {
        String text;
        String currentMeasurementUnit = mMeasurementsManager.getCurrentMeasurementUnit();
        if (currentMeasurementUnit.equals(MeasurementUnit.POUNDS_AND_FEETS)) {
            text = getString(R.string.text_oz_brackets);
        } else if (currentMeasurementUnit.equals(MeasurementUnit.KG_AND_METERS)) {
            text = getString(R.string.text_grams_brackets);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }

        String textCal;
        String currentEnergyUnit = mMeasurementsManager.getCurrentEnergyUnit();
        if (currentEnergyUnit.equals(EnergyUnit.CALORIES)) {
            textCal = getString(R.string.text_kcal_brackets);
        } else if (currentEnergyUnit.equals(EnergyUnit.KILOJOULES)) {
            textCal = getString(R.string.text_kj_brackets);
        } else {
            throw new IllegalStateException("Measurement unit is not supported!");
        }

        mViewProteins.setText(mViewProteins.getText() + " " + text);
        mViewFats.setText(mViewFats.getText() + " " + text);
        mViewCarbs.setText(mViewCarbs.getText() + " " + text);
        mViewCal.setText(mViewCal.getText() + " " + textCal);
    }
}

/*
 * Drives a list fragment through three browse levels, categories then subcategories then foods,
 * plus a text search over foods. Each level is a loader whose id marks the level: mCurrentLoader
 * is the one on screen, and mPrevLoader is where back from foods returns. The category and
 * subcategory ids picked on the way feed the loaders built in onCreateLoader. List clicks, query
 * submits, the header arrow and the activity's back press each restart a loader and then update
 * the header through setupSearchLevelViews. The action bar SearchView gets a suggestion adapter
 * filled off the main thread, and subclasses decide what selecting a food does.
 */
package ua.telmefen.fc.ui.fragments;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.Loader;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FilterQueryProvider;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.database.NamedEntity;
import ua.telmefen.fc.database.enums.CategoryType;
import ua.telmefen.fc.loaders.AsyncGenericLoader;
import ua.telmefen.fc.loaders.CategoriesNamesLoader;
import ua.telmefen.fc.loaders.FoodNameQueryLoader;
import ua.telmefen.fc.loaders.FoodNamesLoader;
import ua.telmefen.fc.loaders.SubCategoriesNamesLoader;
import ua.telmefen.fc.managers.FoodManager;
import ua.telmefen.fc.ui.activities.BaseActivity;
import ua.telmefen.fc.ui.adapters.NamedEntityAdapter;
import ua.telmefen.fc.ui.listeners.OnBackPressedListener;
import ua.telmefen.fc.util.InputUtil;
import ua.telmefen.fc.util.ResourceUtil;
import ua.telmefen.fc.util.SearchViewFormatter;

public abstract class BaseSearchFragment extends BaseListFragment
        implements LoaderManager.LoaderCallbacks<List<? extends NamedEntity>>, View.OnClickListener, SearchView.OnQueryTextListener,
                SearchView.OnSuggestionListener {

    private static final String QUERY_TEXT_KEY = "QUERY_TEXT_KEY";
    /**
     * Loader ids double as level markers: searchLevelByLoader maps 100 to CATEGORY, 101 to
     * SUBCATEGORY, and both 102 and 103 to FOOD, so the four values must stay distinct.
     */
    private static final int CATEGORY_LOADER_ID = 100;
    private static final int SUB_CATEGORY_LOADER_ID = 101;
    private static final int FOOD_LOADER_ID = 102;
    private static final int FOOD_SEARCH_LOADER_ID = 103;

    /**
     * Built in setupSearchView only when the activity has a support action bar; click, scroll and
     * submit handlers call it directly.
     */
    public SearchView mViewSearch;
    /**
     * Set when SuggestionInitTask finishes and null until then.
     */
    private SimpleCursorAdapter mSuggestionAdapter;
    @InjectView(R.id.btnSearchBack) ImageButton mViewBack;
    @InjectView(R.id.tvSearchLevel) TextView mViewCategory;

    /**
     * Ids picked at the category and subcategory levels; onCreateLoader reads them, so each must
     * be stored before the matching restartLoader call.
     */
    private Long mCategoryId;
    private Long mSubCategoryId;
    /**
     * Header text shown before the last drill-down, restored when going back from foods to
     * subcategories.
     */
    private String mPreviousTitle;
    /**
     * Loader of the level that toPreviousLevel returns to from foods; its id also tells the food
     * loader whether to filter by category or subcategory.
     */
    private Loader mPrevLoader;
    private Loader mCurrentLoader;
    /**
     * Arguments of the last submitted search, reused by refreshList.
     */
    private Bundle mQueryArgs;
    private NamedEntityAdapter mNamedEntityAdapter;
    private final FoodManager mFoodManager = new FoodManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the search view is never built.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View searchView = inflater.inflate(R.layout.fragment_base_search, container, false);
        // Must run before the listener is set, since mViewBack is null until injection.
        ButterKnife.inject(this, searchView);

        mViewBack.setOnClickListener(this);
        setupBackBtn();

        return searchView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected header views; code that may run after this, as in onListItemClick,
        // checks mViewCategory for null.
        ButterKnife.reset(this);
        // Closes the cursor of the last suggestion query; a new menu builds a new adapter.
        if (mSuggestionAdapter != null) {
            mSuggestionAdapter.changeCursor(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setupSearchView(menu);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupListView();
    }

    /**
     * Called for a food row with its list id and position, and for a clicked suggestion with its
     * cursor row id.
     */
    protected abstract void handleItemSelection(Long id, int position);

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        if (!isDoubleClick()) {
            InputUtil.hideSoftKeyboard(getActivity());
            mViewSearch.setIconified(true);

            SearchLevel currentLevel = searchLevelByLoader(mCurrentLoader);
            // Rows are expected to be TextViews; their text becomes the new header.
            String viewTitle = ((TextView) v).getText().toString();

            // The current loader and header are saved so back can restore them, and the picked id
            // is stored before the restart because onCreateLoader reads it.
            if (currentLevel.equals(SearchLevel.CATEGORY)) {
                mPrevLoader = mCurrentLoader;
                if (mViewCategory != null) mPreviousTitle = mViewCategory.getText().toString();
                mCategoryId = id;
                mCurrentLoader = getLoaderManager().restartLoader(SUB_CATEGORY_LOADER_ID, null, this);
                setupSearchLevelViews(SearchLevel.SUBCATEGORY, viewTitle);
            } else if (currentLevel.equals(SearchLevel.SUBCATEGORY)) {
                // mPrevLoader becomes the subcategory loader, so the food loader filters by
                // mSubCategoryId, and mPreviousTitle keeps the category name now in the header.
                mPrevLoader = mCurrentLoader;
                if (mViewCategory != null) mPreviousTitle = mViewCategory.getText().toString();
                mSubCategoryId = id;
                mCurrentLoader = getLoaderManager().restartLoader(FOOD_LOADER_ID, null, this);
                setupSearchLevelViews(SearchLevel.FOOD, viewTitle);
            } else if (currentLevel.equals(SearchLevel.FOOD)) {
                handleItemSelection(id, position);
            }
        }
    }

    @Override
    public Loader<List<? extends NamedEntity>> onCreateLoader(int id, Bundle args) {
        AsyncGenericLoader loaderToCreate;

        if (id == CATEGORY_LOADER_ID) {
            loaderToCreate = new CategoriesNamesLoader(getActivity());
        } else if (id == SUB_CATEGORY_LOADER_ID) {
            loaderToCreate = new SubCategoriesNamesLoader(getActivity(), mCategoryId);
        } else if (id == FOOD_LOADER_ID) {
            // After category 5 then subcategory 12, mPrevLoader is the subcategory loader, so
            // foods load with SUBCATEGORY and id 12; after an empty subcategory list it is still
            // the category loader, so they load with CATEGORY and id 5.
            loaderToCreate = foodLoaderByCategoryType(categoryTypeByLoader(mPrevLoader));
        } else if (id == FOOD_SEARCH_LOADER_ID && args != null) {
            String query = args.getString(QUERY_TEXT_KEY);
            loaderToCreate = new FoodNameQueryLoader(getActivity(), query);
        } else {
            Logger.getInstance().info("Illegal loader id specified : " + id + ". Returning categories loader.");
            loaderToCreate = new CategoriesNamesLoader(getActivity());
        }

        return loaderToCreate;
    }

    @Override
    public void onLoadFinished(Loader<List<? extends NamedEntity>> loader, List<? extends NamedEntity> data) {
        // A category with no subcategories goes straight to its foods; mPrevLoader is still the
        // category loader, so back returns to categories, and the header keeps the category name.
        if (loader.getId() == SUB_CATEGORY_LOADER_ID && data.isEmpty()) {
            // Do switch to food items here
            mCurrentLoader = getLoaderManager().restartLoader(FOOD_LOADER_ID, null, this);
        } else {
            // setListShown(true) replaces the progress indicator shown from setupListView.
            mNamedEntityAdapter.setData((List<NamedEntity>) data);
            setListShown(true);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<? extends NamedEntity>> loader) {
        // Drops the adapter's reference to the data of a loader being reset.
        mNamedEntityAdapter.setData(null);
    }

    /**
     * Reloads whichever level is current. It needs mCurrentLoader, which is set in
     * onActivityCreated. Search results are reloaded with the last submitted query.
     */
    public void refreshList() {
        // onCreateLoader only reads the bundle for the search id, so other levels ignore
        // mQueryArgs.
        getLoaderManager().restartLoader(mCurrentLoader.getId(), mQueryArgs, this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // mPrevLoader is left as it was, so back from results restarts whatever it holds, which
        // after a subcategory was shown is the categories loader, not the list on screen before
        // the search.
        Bundle args = new Bundle();
        args.putString(QUERY_TEXT_KEY, query);
        mQueryArgs = args;
        mCurrentLoader = getLoaderManager().restartLoader(FOOD_SEARCH_LOADER_ID, args, this);
        setupSearchLevelViews(SearchLevel.FOOD, getString(R.string.counter_search_of) + " '" + query + "'");
        // Set after setupSearchLevelViews, which resets the empty text to the generic message.
        setEmptyText(getString(R.string.counter_search_not_found) + " '" + query + "'");

        InputUtil.hideSoftKeyboard(getActivity());
        mViewSearch.clearFocus();
        mViewSearch.setIconified(true);
        // True marks the submit as handled by this listener.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // False leaves text changes to the SearchView's own handling, which updates the
        // suggestions.
        return false;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        // getItemId gives the _id value of the suggestion's cursor row, not a list position.
        handleItemSelection(mSuggestionAdapter.getItemId(position), position);
        return true;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSearchBack) {
            SearchLevel searchLevelByCurrentLoader = searchLevelByLoader(mCurrentLoader);
            toPreviousLevel(searchLevelByCurrentLoader);
        }
    }

    /**
     * Returns false at the category level or when the fragment is detached, which lets the
     * back-press handler fall back to the activity's default.
     */
    protected boolean toPreviousLevel(SearchLevel currentSearchLevel) {
        if (isAdded()) {
            if (currentSearchLevel.equals(SearchLevel.SUBCATEGORY)) {
                // Back at the categories, a search submitted there returns to them.
                mCurrentLoader = mPrevLoader = getLoaderManager().restartLoader(CATEGORY_LOADER_ID, null, this);
                setupSearchLevelViews(SearchLevel.CATEGORY, getString(R.string.counter_categories));
                return true;
            } else if (currentSearchLevel.equals(SearchLevel.FOOD)) {
                // Restarts the saved loader by id; the header comes from the categories string or
                // from mPreviousTitle, depending on which level that id marks.
                mCurrentLoader = getLoaderManager().restartLoader(mPrevLoader.getId(), null, this);
                if (mPrevLoader.getId() == CATEGORY_LOADER_ID) {
                    setupSearchLevelViews(SearchLevel.CATEGORY, getString(R.string.counter_categories));
                } else {
                    setupSearchLevelViews(SearchLevel.SUBCATEGORY, mPreviousTitle);
                }
                return true;
            }
        }
        return false;
    }

    private void setupOnScrollHandling() {
        // Any scroll state change hides the keyboard and collapses the search field.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                InputUtil.hideSoftKeyboard(getActivity());
                mViewSearch.setIconified(true);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    private void setupBackBtn() {
        Activity activity = getActivity();

        try {
            // Fails for activities that are not BaseActivity; the exception is rethrown with a
            // clearer message.
            final BaseActivity baseActivity = (BaseActivity) activity;

            baseActivity.setOnBackPressedListener(new OnBackPressedListener() {
                @Override
                public void goBack() {
                    SearchLevel searchLevelByCurrentLoader = searchLevelByLoader(mCurrentLoader);
                    // At the top level toPreviousLevel returns false and the activity handles back
                    // as usual.
                    if (!toPreviousLevel(searchLevelByCurrentLoader)) baseActivity.defaultPressBack();
                }
            });

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must extend BaseActivity");
        }
    }

    private void setupListView() {
        mNamedEntityAdapter = new NamedEntityAdapter(getActivity());
        setListAdapter(mNamedEntityAdapter);
        setListShown(false);

        // initLoader reuses a loader with this id if the LoaderManager already has one; from here
        // on mCurrentLoader is set, as refreshList and the click handlers need.
        mCurrentLoader = mPrevLoader = getLoaderManager().initLoader(CATEGORY_LOADER_ID, null, this);
        setupSearchLevelViews(SearchLevel.CATEGORY, getString(R.string.counter_categories));

        setupOnScrollHandling();
    }

    protected void setupSearchView(Menu menu) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar != null) {
            // The action bar's themed context gives the search view the action bar's styling.
            mViewSearch = new SearchView(actionBar.getThemedContext());
            mViewSearch.setOnQueryTextListener(this);
            mViewSearch.setOnSuggestionListener(this);

            // The suggestion adapter is attached when this task finishes, not here.
            new SuggestionInitTask().execute();

            // Icons and colours come from theme attributes, so each theme styles the search view
            // its own way.
            int insideSearchIconResId = ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(),
                    R.attr.ic_ab_search_inside);
            int outsideSearchIconResId = ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(),
                    R.attr.ic_ab_search);
            int searchTextColorResId = ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.actionbarTextColor);
            int searchCloseIconResId = ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.ic_ab_close);
            int searchHintTextColorResId = ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.searchViewHintColor);

            new SearchViewFormatter()
                    .setSearchIconInsideResource(insideSearchIconResId)
                    .setSearchIconOutsideResource(outsideSearchIconResId)
                    .setSearchTextColorResource(searchTextColorResId)
                    .setSearchCloseIconResource(searchCloseIconResId)
                    .setSearchHintColorResource(searchHintTextColorResId)
                    .setSearchHintText(getString(R.string.counter_autotv_hint))
                    .setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
                    .format(mViewSearch);

            MenuItemCompat.setActionView(menu.findItem(R.id.menu_search), mViewSearch);
        }
    }

    protected NamedEntityAdapter getNamedEntityAdapter() {
        return mNamedEntityAdapter;
    }

    private void setupSearchLevelViews(SearchLevel searchLevel, String sublevelName) {
        // Runs on every level change; callers that need another empty message set it afterwards.
        setEmptyText(getString(R.string.counter_search_empty_list));

        if (searchLevel.equals(SearchLevel.CATEGORY)) {
            mViewBack.setVisibility(View.GONE);
        } else if (searchLevel.equals(SearchLevel.SUBCATEGORY)) {
            mViewBack.setVisibility(View.VISIBLE);
        } else if (searchLevel.equals(SearchLevel.FOOD)) {
            mViewBack.setVisibility(View.VISIBLE);
        }

        mViewCategory.setText(sublevelName);
    }

    private SearchLevel searchLevelByLoader(Loader loader) {
        // Null means no level has been set yet, as when a handler runs before setupListView.
        if (loader == null)
            throw new IllegalStateException("Can't find the search level. No loader initialized");

        SearchLevel searchLevel;
        if (loader.getId() == CATEGORY_LOADER_ID) {
            searchLevel = SearchLevel.CATEGORY;
        } else if (loader.getId() == SUB_CATEGORY_LOADER_ID) {
            searchLevel = SearchLevel.SUBCATEGORY;
        } else if (loader.getId() == FOOD_LOADER_ID || loader.getId() == FOOD_SEARCH_LOADER_ID) {
            searchLevel = SearchLevel.FOOD;
        } else {
            throw new IllegalStateException("Illegal loader id " + loader.getId());
        }

        return searchLevel;
    }

    private CategoryType categoryTypeByLoader(Loader loader) {
        CategoryType categoryType;
        // Only the category and subcategory levels can come before foods; anything else is
        // rejected.
        if (loader.getId() == CATEGORY_LOADER_ID) {
            categoryType = CategoryType.CATEGORY;
        } else if (loader.getId() == SUB_CATEGORY_LOADER_ID) {
            categoryType = CategoryType.SUBCATEGORY;
        } else {
            throw new IllegalStateException("Illegal previous loader id: " + mPrevLoader.getId());
        }

        return categoryType;
    }

    private FoodNamesLoader foodLoaderByCategoryType(CategoryType categoryType) {
        FoodNamesLoader loader;

        // The id passed matches the level: mCategoryId for categories, mSubCategoryId for
        // subcategories.
        if (categoryType.equals(CategoryType.CATEGORY)) {
            loader = new FoodNamesLoader(getActivity(), categoryType, mCategoryId);
        } else if (categoryType.equals(CategoryType.SUBCATEGORY)) {
            loader = new FoodNamesLoader(getActivity(), categoryType, mSubCategoryId);
        } else {
            throw new IllegalArgumentException("No matching category type found");
        }

        return loader;
    }

    /**
     * Runs the all-foods query in the background and, if the fragment is still attached, builds
     * the suggestion adapter from the result on the main thread.
     */
    private class SuggestionInitTask extends AsyncTask<String, Void, Cursor> {

        private FilterQueryProvider mFoodFilterQueryProvider = new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                // Each typed text gets a fresh name-matching cursor; a null constraint yields no
                // cursor and so no suggestions.
                return constraint == null ? null : mFoodManager.cursorByNameLike(constraint.toString());
            }
        };

        private SimpleCursorAdapter.CursorToStringConverter foodCursorToStringConverter =
                new SimpleCursorAdapter.CursorToStringConverter() {
                    @Override
                    public CharSequence convertToString(Cursor cursor) {
                        // The Name column is the text put into the search field for a chosen
                        // suggestion.
                        return cursor.getString(cursor.getColumnIndex("Name"));
                    }
                };

        @Override
        protected Cursor doInBackground(String... params) {
            return mFoodManager.cursorFromAll();
        }

        @Override
        protected void onPostExecute(Cursor foodCursor) {
            super.onPostExecute(foodCursor);

            if (foodCursor != null) {
                try {
                    // A detached fragment gets no adapter.
                    if (isAdded())
                        setupSearchAdapter(foodCursor);
                } finally {
                    foodCursor.close();
                }
            }

        }

        private void setupSearchAdapter(Cursor cursor) {
            int[] to = {android.R.id.text1};
            String[] from = {"Name"};
            // Shows the Name column in a single text row; flags 0 sets neither auto-requery nor a
            // content observer.
            mSuggestionAdapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_1, cursor, from, to,
                    0);

            mSuggestionAdapter.setCursorToStringConverter(foodCursorToStringConverter);
            mSuggestionAdapter.setFilterQueryProvider(mFoodFilterQueryProvider);

            mViewSearch.setSuggestionsAdapter(mSuggestionAdapter);
        }
    }

    /**
     * The three list levels; search results count as FOOD.
     */
    protected enum SearchLevel {
        CATEGORY, SUBCATEGORY, FOOD;
    }
}

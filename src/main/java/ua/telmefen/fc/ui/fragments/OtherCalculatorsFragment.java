/*
 * Lists other calculators by label and reports the position of the tapped row to the host
 * activity, which must implement OnCalculatorSelectedListener. The labels come from a string array
 * resource and are loaded once the activity has been created. The position passed back is the raw
 * list index. The nested enum pairs each calculator with a position and a title string resource.
 */
package ua.telmefen.fc.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import ua.telmefen.fc.R;

/**
 * The list of other available calculators
 */
public class OtherCalculatorsFragment extends BaseListFragment {

    /**
     * Pairs each calculator with a position and a title string resource.
     */
    public enum Calculator {

        ONE_REP_MAX(0, R.string.rep_activity_title),
        BODY_FAT(1, R.string.bodyfat_activity_title);

        private int mPosition;
        private int mTitleResId;

        Calculator(int position, int titleResId) {
            mPosition = position;
            mTitleResId = titleResId;
        }

        public int getPosition() {
           return  mPosition;
        }

        public int getTitleResId() {
            return mTitleResId;
        }
    }

    public static final String TAG = OtherCalculatorsFragment.class.getName();

    public interface OnCalculatorSelectedListener {
        void onCalculatorSelected(int position);
    }

    /**
     * Host activity, set in onAttach; it receives the position of the tapped row.
     */
    private OnCalculatorSelectedListener mCalculatorSelectedCallback;

    /**
     * Fragments need a public no-argument constructor so that the system can recreate them.
     */
    public OtherCalculatorsFragment() {
        //Empty constructor for OtherCalculatorsFragment instantiation
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calculators, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is filled here because the adapter needs the activity and the list view must
        // already exist.
        setupListView();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the listener fails at attach time.
            mCalculatorSelectedCallback = (OnCalculatorSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCalculatorSelectedListener");
        }
    }

    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        // Only the position is passed on; for example, tapping the second row sends 1.
        mCalculatorSelectedCallback.onCalculatorSelected(position);
    }

    private void setupListView() {
        // Arrays.asList returns a fixed-size list backed by the resource array, so add or remove
        // on the adapter would throw.
        final List<String> calculatorLabels = Arrays.asList(
                getResources().getStringArray(R.array.calculators_other_calculators));

        // Each row inflates item_simple_list_item and writes its label into the list_item_text
        // view.
        final ArrayAdapter<String> labelsAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.item_simple_list_item, R.id.list_item_text, calculatorLabels);

        setListAdapter(labelsAdapter);
        // Overlay scrollbars are drawn inside the padding and take no layout space.
        getListView().setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
    }
}

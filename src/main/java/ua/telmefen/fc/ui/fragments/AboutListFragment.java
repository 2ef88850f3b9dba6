package ua.telmefen.fc.ui.fragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Calendar;

import ua.telmefen.fc.R;
import ua.telmefen.fc.analytics.FCAnalytics;
import ua.telmefen.fc.ui.activities.IntroActivity;
import ua.telmefen.fc.ui.adapters.AboutListAdapter;
import ua.telmefen.fc.ui.items.about.AboutAppHeaderItem;
import ua.telmefen.fc.ui.items.about.AboutDeveloperHeaderItem;
import ua.telmefen.fc.ui.items.about.AboutDeveloperNameItem;
import ua.telmefen.fc.ui.items.about.AboutProductTourItem;
import ua.telmefen.fc.ui.items.about.AboutRateOnPlayItem;
import ua.telmefen.fc.ui.items.about.AboutShareItem;
import ua.telmefen.fc.ui.items.about.AboutVersionItem;
import ua.telmefen.fc.util.GooglePlayUtils;
import ua.telmefen.fc.util.factory.IntentFactory;

public class AboutListFragment extends Fragment {
    @InjectView(R.id.about_copyright) TextView mViewAboutCopyright;
    @InjectView(R.id.about_list) ListView mViewAboutList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_about_list, container, false);

        ButterKnife.inject(this, fragmentView);

        // Built at view creation from the device clock's current year. It reads as "© <year>
        // <developer name>".
        mViewAboutCopyright.setText("\u00a9 " + Calendar.getInstance().get(Calendar.YEAR) + " " +
                getString(R.string.about_developer_name));

        return fragmentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here rather than in onCreateView because the adapter and click handlers need
        // getActivity(). The list view is already injected by this point.
        setupListView();
    }

    /**
     * Items are added in sequence, and each is constructed with a consecutive number from 0 to 6.
     * Inserting or removing an item means renumbering the ones after it. The braced blocks let
     * each clickable item reuse the local name item.
     */
    private void setupListView() {
        final AboutListAdapter listAdapter = new AboutListAdapter(getActivity());

        listAdapter.add(new AboutAppHeaderItem(0));
        listAdapter.add(new AboutVersionItem(1));
        {
            final AboutRateOnPlayItem item = new AboutRateOnPlayItem(2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GooglePlayUtils.showGooglePlay(getActivity());
                }
            });
            listAdapter.add(item);
        }
        {
            final AboutProductTourItem item = new AboutProductTourItem(3);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), IntroActivity.class));
                }
            });
            listAdapter.add(item);
        }

        {
            final AboutShareItem item = new AboutShareItem(4);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The analytics event is sent with this class name and an empty label before
                    // the chooser opens. It is sent whether or not the user goes on to share.
                    FCAnalytics.getInstance().sendShareEvent(AboutListFragment.class.getName(), "");
                    startActivity(Intent.createChooser(IntentFactory.createShareIntent(getActivity()),
                            getString(R.string.about_share_via)));
                }
            });
            listAdapter.add(item);
        }

        listAdapter.add(new AboutDeveloperHeaderItem(5));
        {
            final AboutDeveloperNameItem item = new AboutDeveloperNameItem(6);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(IntentFactory.createOpenUrlIntent("http://developer.example"));
                }
            });
            listAdapter.add(item);
        }

        // Set last, so the list only ever sees the fully built adapter.
        mViewAboutList.setAdapter(listAdapter);
    }
}

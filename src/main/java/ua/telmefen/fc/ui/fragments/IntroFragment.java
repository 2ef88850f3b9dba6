/*
 * One page of an intro screen, configured entirely by five integer arguments: a color resource,
 * title and description string resources, an icon drawable resource and a page number. newInstance
 * packs them into the arguments, and onCreate reads them back and fails if any is missing.
 * onCreateView inflates the layout and binds its views, and onViewCreated applies the stored
 * values to those views.
 */
package ua.telmefen.fc.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import ua.telmefen.fc.R;

public class IntroFragment extends Fragment {

    private static final String BACKGROUND_COLOR = "backgroundColor";
    private static final String TITLE = "title";
    private static final String ICON = "icon";
    private static final String PAGE = "page";
    private static final String DESCRIPTION = "description";

    @InjectView(R.id.intro_title)
    TextView mTitleTv;
    @InjectView(R.id.intro_desc)
    TextView mDescTv;
    @InjectView(R.id.intro_icon)
    ImageView mIconIv;
    @InjectView(R.id.intro_background)
    View mBackgroundView;

    /**
     * Resource id of a color, not a color value; it is resolved in onViewCreated.
     */
    private int mBackgroundColor;
    private int mTitle;
    private int mIcon;
    private int mPage;
    private int mDescription;

    /**
     * The page number is stored as given; the other values are resource ids that are looked up
     * later.
     */
    public static IntroFragment newInstance(int backgroundColor, int title, int description, int icon, int page) {
        IntroFragment frag = new IntroFragment();

        Bundle b = new Bundle();
        b.putInt(BACKGROUND_COLOR, backgroundColor);
        b.putInt(PAGE, page);
        b.putInt(ICON, icon);
        b.putInt(TITLE, title);
        b.putInt(DESCRIPTION, description);

        frag.setArguments(b);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked before it is read because getInt returns 0 for a missing key, which
        // would otherwise pass silently as a resource id.
        checkArgument(BACKGROUND_COLOR);
        mBackgroundColor = getArguments().getInt(BACKGROUND_COLOR);
        checkArgument(TITLE);
        mTitle = getArguments().getInt(TITLE);
        checkArgument(ICON);
        mIcon = getArguments().getInt(ICON);
        checkArgument(DESCRIPTION);
        mDescription = getArguments().getInt(DESCRIPTION);
        checkArgument(PAGE);
        mPage = getArguments().getInt(PAGE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = getActivity().getLayoutInflater().inflate(R.layout.intro_layout_fragment, container, false);
        // Binding must happen here, before onViewCreated uses the fields.
        ButterKnife.inject(this, view);
        // The view's tag carries the page number, so code that holds only the view can tell which
        // page it is.
        view.setTag(mPage);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBackgroundView.setBackgroundColor(getResources().getColor(mBackgroundColor));
        mTitleTv.setText(mTitle);
        mDescTv.setText(mDescription);
        mIconIv.setImageResource(mIcon);
    }

    /**
     * Throws a RuntimeException naming the key when the arguments lack it.
     */
    private void checkArgument(String arg) {
        if (!getArguments().containsKey(arg))
            throw new RuntimeException("Fragment must contain a \"" + arg + "\" argument!");
    }
}

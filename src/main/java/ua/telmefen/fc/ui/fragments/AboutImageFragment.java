/*
 * Shows the about-screen image layout with a Google +1 button. onCreateView inflates the layout
 * and injects mPlusOneButton, and onResume then initializes the button with the app URL.
 */
package ua.telmefen.fc.ui.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.plus.PlusOneButton;

import ua.telmefen.fc.R;

public class AboutImageFragment extends Fragment {
    private static final int PLUS_ONE_REQUEST_CODE = 0;

    @InjectView(R.id.about_btn_plus_one) PlusOneButton mPlusOneButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_about_image, container, false);

        ButterKnife.inject(this, fragmentView);

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Repeated on every resume, and it relies on onCreateView having set mPlusOneButton.
        // Request code 0 is passed for any activity result the button starts.
        mPlusOneButton.initialize(getString(R.string.about_app_url), PLUS_ONE_REQUEST_CODE);
    }
}

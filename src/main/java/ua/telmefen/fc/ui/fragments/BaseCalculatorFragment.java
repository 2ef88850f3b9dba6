/*
 * Calculator screens share this base, which on attach keeps the host activity as the source of
 * their swap animations and later asks it for each transition's animator; attaching must come
 * first.
 */
package ua.telmefen.fc.ui.fragments;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;

import ua.telmefen.fc.ui.listeners.FragmentAnimatorListener;

/**
 * Base of the calculators that {@link ua.telmefen.fc.ui.activities.CalculatorsActivity} swaps.
 * The host activity must implement FragmentAnimatorListener, which supplies the swap animations.
 */
public abstract class BaseCalculatorFragment extends Fragment {

    private FragmentAnimatorListener mFragmentAnimatorListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mFragmentAnimatorListener = (FragmentAnimatorListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement FragmentAnimatorListener");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // Only nextAnim goes to the host, and transit and enter are dropped, so the host picks the
        // animator from the resource id alone.
        return mFragmentAnimatorListener.onCreateFragmentAnimator(nextAnim);
    }
}

/*
 * Callback that supplies the animator for a fragment transition.
 */
package ua.telmefen.fc.ui.listeners;

import android.animation.Animator;

public interface FragmentAnimatorListener {

    Animator onCreateFragmentAnimator(int transit);

}

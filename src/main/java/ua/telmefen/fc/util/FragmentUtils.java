package ua.telmefen.fc.util;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.constants.Animation;

/**
 * Fragment utility class.
 */
public class FragmentUtils {

	private FragmentUtils() {
		// static util methods
	}

	/**
	 * Replaces specified {@link Fragment} with other {@link Fragment} with custom animation.
	 *
	 * @param currentFragment current fragment in {@link FragmentManager}
	 * @param replaceFragment new fragment to add to {@link FragmentManager}
	 * @param moveType move type - 0 to move left, 1 to move right
	 */
	public static void replaceFragmentsWithAnimation(Fragment currentFragment, Fragment replaceFragment, int moveType) {
		// Missing fragments make this call do nothing.
		if (currentFragment == null || replaceFragment == null) return;
		// get current fragment manager
		FragmentManager fm = currentFragment.getFragmentManager();
		// A fragment that is not attached has no manager, so nothing is replaced.
		if (fm != null) {
			// start fragment transaction
			FragmentTransaction ft = fm.beginTransaction();
			// sets animation depends on moveType (left -> right OR right -> left)
			switch (moveType) {
				// Any moveType other than SLIDE_LEFT or SLIDE_RIGHT replaces without a custom animation. The
				// transaction is not added to the back stack.
				case Animation.SLIDE_LEFT:
					ft.setCustomAnimations(R.animator.slide_left_in, R.animator.slide_left_out);
					break;
				case Animation.SLIDE_RIGHT:
					ft.setCustomAnimations(R.animator.slide_right_in, R.animator.slide_right_out);
					break;
			}
			// replace current fragment and run transition
			ft.replace(R.id.content, replaceFragment).commit();
		}
	}
}

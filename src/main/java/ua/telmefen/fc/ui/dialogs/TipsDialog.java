/*
 * Shows a dialog with a bulleted list of tips chosen from the user data and user rates passed in
 * its arguments. onCreateDialog inflates the scrollable layout and injects tvTips.
 * onActivityCreated then reads both arguments and derives a set of UserStatus values. It starts
 * TipGetTask, which queries TipManager off the main thread and writes the formatted list into
 * tvTips. The tips text is filled in after the dialog appears, so the user briefly sees it empty.
 */
package ua.telmefen.fc.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import ua.telmefen.fc.R;
import ua.telmefen.fc.api.base.entity.UserData;
import ua.telmefen.fc.api.base.entity.UserRates;
import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.database.enums.UserStatus;
import ua.telmefen.fc.database.model.Tip;
import ua.telmefen.fc.managers.TipManager;
import ua.telmefen.fc.util.ResourceUtil;
import ua.telmefen.fc.util.ViewUtils;

public class TipsDialog extends BaseDialogFragment {
    public static final String TAG = TipsDialog.class.getName();
    public static final String KEY_USER_DATA = "User Data";
    public static final String KEY_USER_RATES = "User Rates";

    @InjectView(R.id.tvContent) TextView tvTips;

    /**
     * Created in the no-argument constructor, so the instance the framework rebuilds on recreation
     * also gets one. Used only from the background task.
     */
    private final TipManager mTipManager;

    public TipsDialog() {
        mTipManager = new TipManager();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog, not a container, hosts the view.
        final View fragmentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_scrollable, null);
        // Must run before showTips, because onPostExecute writes into tvTips.
        ButterKnife.inject(this, fragmentView);

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.tips_dialog_title)
                .setIcon(ResourceUtil.resolveAttributeToResourceId(getActivity().getTheme(), R.attr.ic_light_bulb))
                .setView(fragmentView)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        showTips();
    }

    private void showTips() {
        final Bundle bundle = getArguments();
        final UserData userData = (UserData) bundle.getSerializable(KEY_USER_DATA);
        final UserRates userRates = (UserRates) bundle.getSerializable(KEY_USER_RATES);

        // Both arguments are required, and a missing one fails fast here before any task is
        // started.
        if(userData == null || userRates == null) throw new IllegalArgumentException("User data or user rates argument is null!");

        final Set<UserStatus> userStatusSet = UserStatus.from(userData, userRates);
        // The set is turned into an array because AsyncTask.execute takes varargs. doInBackground
        // rebuilds it into a set.
        new TipGetTask().execute(userStatusSet.toArray(new UserStatus[userStatusSet.size()]));
    }

    /**
     * Each tip becomes " • text", and tips are separated by a blank line. For tips A and B the
     * result is " • A\n\n • B", and an empty list yields "". The separator is skipped for any tip
     * whose id equals the last tip's id, so the string ends without a trailing blank line.
     */
    private String createTipsString(final List<Tip> tips) {
        final StringBuilder sb = new StringBuilder();

        for(final Tip tip: tips) {
            sb.append(" \u2022 ").append(tip.getTip());
            if(!tip.getId().equals(tips.get(tips.size() - 1).getId())) sb.append("\n\n");
        }

        return sb.toString();
    }

    private class TipGetTask extends AsyncTask<UserStatus, Void, List<Tip>> {

        @Override
        protected List<Tip> doInBackground(UserStatus... params) {
            // Runs on a worker thread. A null result here is treated as a load failure in
            // onPostExecute.
            return mTipManager.findTipsForUserStatus(new HashSet<UserStatus>(Arrays.asList(params)));
        }

        @Override
        protected void onPostExecute(List<Tip> tips) {
            Logger.getInstance().debug("Loaded tips: " + tips);

            // isAdded guards both branches, so nothing touches the activity or views once the
            // fragment is detached. A null result on a detached fragment is silently dropped.
            if(tips == null && isAdded()) {
                ViewUtils.showSnackBarError(getActivity(), R.string.alert_general_error);
            } else if(isAdded()) {
                final String tipsStr = createTipsString(tips);
                tvTips.setText(tipsStr);
            }
        }
    }
}

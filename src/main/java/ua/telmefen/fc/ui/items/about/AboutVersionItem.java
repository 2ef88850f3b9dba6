/*
 * Non-clickable about row that shows the version label followed by the app's version.
 */
package ua.telmefen.fc.ui.items.about;

import android.content.Context;

import ua.telmefen.fc.R;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.util.ApplicationUtil;

public class AboutVersionItem extends AboutItem {

    public AboutVersionItem(int position) {
        super(position);
    }

    @Override
    public String getLabel() {
        // Needs the application context both to read the label resource and to look up the
        // version; the two parts are joined with one space.
        Context context = Model.getInstance().getApplication();
        return context.getResources().getString(getLabelResourceId()) + " " + ApplicationUtil.getAppVersion(context);
    }

    @Override
    public int getLabelResourceId() {
        return R.string.text_version;
    }

    @Override
    public AboutItemType getAboutType() {
        return AboutItemType.NON_CLICKABLE;
    }
}

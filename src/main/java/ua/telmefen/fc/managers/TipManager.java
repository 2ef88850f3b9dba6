/*
 * Fetches tips for one user status, or merges the tips for a set of statuses, from the app
 * database. The single-status method opens a TipDao on each call and returns null when the
 * database cannot be opened. The set version calls it once per status and joins the results into a
 * new list.
 */
package ua.telmefen.fc.managers;

import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import ua.telmefen.fc.base.Logger;
import ua.telmefen.fc.base.Model;
import ua.telmefen.fc.database.FitCalcDbManager;
import ua.telmefen.fc.database.dao.TipDao;
import ua.telmefen.fc.database.enums.UserStatus;
import ua.telmefen.fc.database.model.Tip;

public class TipManager {

    public List<Tip> findTipsForUserStatus(UserStatus userStatus) {
        List<Tip> tips = null;

        Logger.getInstance().debug("Getting tips for the user status: " + userStatus);
        try {
            SQLiteDatabase database = FitCalcDbManager.getInstance().getDatabase();
            TipDao tipsDao = new TipDao(database);
            tips = tipsDao.findTipsForUserStatus(userStatus);
            Logger.getInstance().debug("Successfully loaded user tips: " + tips);
        } catch (IOException e) {
            Logger.getInstance().error(Model.getInstance().getApplication(), "Error opening database", e);
        }
        return tips;
    }

    public List<Tip> findTipsForUserStatus(Set<UserStatus> userStatusSet) {
        // Tips follow the set's iteration order; a tip that matches several statuses is added once
        // per status, as duplicates are not removed. An empty set gives an empty list, never null.
        List<Tip> tips = new ArrayList<>();
        for (UserStatus userStatus : userStatusSet) {
            List<Tip> statusTips = findTipsForUserStatus(userStatus);
            // A null list from a database failure adds nothing.
            if (statusTips != null) {
                tips.addAll(statusTips);
            }
        }
        return tips;
    }
}

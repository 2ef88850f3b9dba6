/*
 * Reads tips for a user status in the current language by joining the tip–status junction table
 * with Tip, TipTranslation and UserStatus. findTipsForUserStatus opens the cursor, maps it through
 * bindToList and closes it in finally.
 */
package ua.telmefen.fc.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import ua.telmefen.fc.database.enums.UserStatus;
import ua.telmefen.fc.database.model.Tip;

public class TipDao extends BaseDao<Tip> {

    public TipDao(final SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    public List<Tip> findTipsForUserStatus(final UserStatus userStatus) {
        Cursor cursor = null;

        try {
            cursor = cursorByUserStatus(userStatus);
            return bindToList(cursor);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private Cursor cursorByUserStatus(final UserStatus userStatus) {
        // The status is matched on the text from userStatus.getValue() against UserStatus.Status.
        // SELECT * returns columns from all four tables, so bind reads them by name.
        String sqlClause =  "SELECT * FROM TipStatusJunction" +
                " INNER JOIN Tip on TipStatusJunction.Tip_id = Tip._id" +
                " INNER JOIN TipTranslation ON TipTranslation.Tip_id = Tip._id" +
                " INNER JOIN UserStatus ON UserStatus._id = TipStatusJunction.Status_id" +
                " WHERE UserStatus.Status = ? AND TipTranslation.Language_id=?";

        return mSQLiteDatabase.rawQuery(sqlClause, new String[] {userStatus.getValue(), String.valueOf(getLanguage().getId())});
    }

    @Override
    protected String getTableName() {
        return "Tip";
    }

    @Override
    protected ContentValues bind(final Tip entity) {
        ContentValues record = new ContentValues();
        record.put("Tip_id", entity.getId());
        record.put("Tip", entity.getTip());
        return record;
    }

    @Override
    protected Tip bind(final Cursor cursor) {
        Tip tip = null;

        if (cursor.getCount() != 0) {
            tip = new Tip();
            tip.setId(cursor.getLong(cursor.getColumnIndex("Tip_id")));
            tip.setTip(cursor.getString(cursor.getColumnIndex("Tip")));
        }

        return tip;
    }

}

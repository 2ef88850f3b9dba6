/*
 * Base for DAOs over a shared SQLiteDatabase, adding the language that subclasses use to select
 * translation rows.
 */
package ua.telmefen.fc.database.dao;

import android.database.sqlite.SQLiteDatabase;

import java.util.Locale;

import ua.telmefen.fc.database.Dao;
import ua.telmefen.fc.database.Entity;
import ua.telmefen.fc.database.enums.LanguageValue;

public abstract class BaseDao<T extends Entity>
  extends Dao<T> {

  public BaseDao(SQLiteDatabase sqLiteDatabase) {
    super(sqLiteDatabase);
  }

  public LanguageValue getLanguage() {
    String language = Locale.getDefault().getLanguage();

    // The device locale's language code is checked against RU, then UA; every other language falls
    // back to ENG.
    return language.equals(LanguageValue.RU.getValue()) ? LanguageValue.RU : language.equals(LanguageValue.UA.getValue()) ? LanguageValue.UA : LanguageValue.ENG;
  }

}

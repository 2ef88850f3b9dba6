/*
 * Pairs each supported language with a Long id and a language code; UA uses code "uk", not "ua".
 */
package ua.telmefen.fc.database.enums;

public enum LanguageValue {

    ENG(1l, "en"),
    RU(2l, "ru"),
    UA(3l, "uk");

    private Long mId;
    private String mValue;

    LanguageValue(Long id, String value) {
        mId = id;
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public Long getId() {
        return mId;
    }
}

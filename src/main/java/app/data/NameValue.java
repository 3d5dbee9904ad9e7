package app.data;

/**
 * 키와 값을 묶는 단순 쌍입니다. 두 필드 모두 초기값이 없어 null로 시작합니다.
 */
public final class NameValue {
    public String key;
    public String value;

    /** ScreenObserver kind 23 reads the income range option's name (the display text, kept in key). */
    public String getName() { return key; }
}

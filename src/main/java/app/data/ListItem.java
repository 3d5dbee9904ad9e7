package app.data;

/**
 * 라벨, 표시 문구, 코드를 담는 목록 항목입니다. 세 필드 모두 빈 문자열로 시작합니다.
 */
public final class ListItem {
    public String label = "";
    public String text = "";
    public String code = "";

    /** A saved survey answer (AppDataParser GET_SAVED_SURVEY): question, option, "1" when selected. */
    public String questionId = "";
    public String optionId = "";
    public String isSelected = "";

    /** The option picked (ScreenObserver's name). */
    public String getAnswerId() {
        return optionId;
    }

    /** "1" when the option is selected (ScreenObserver's name). */
    public String getSelectedFlag() {
        return isSelected;
    }
}

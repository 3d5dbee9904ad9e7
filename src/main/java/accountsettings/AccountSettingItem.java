package accountsettings;

/**
 * Data class for Account Setting item.
 */
public final class AccountSettingItem {

    /**
     * Only the account setting fields the app reads are kept here.
     */
    public int paymentConfig;

    public boolean paperless;

    public int loginMode;

    public int timeZoneId;

    public boolean showHcf;

    public boolean showGallon;

    public boolean graphMode;
}

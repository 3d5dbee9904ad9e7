package app.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values loaded at start-up: translations maps each multilingual label's control id
 * to its text (filled by ConfigQueryTask from the LabelTable rows of the chosen language).
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE; // (messages-outage) ContactSupportFragment's name

    public static final ConcurrentHashMap<String, String> translations = new ConcurrentHashMap<>();

    /** Read-right roles cache (its size and entries), emptied when GetAllUrlInfo saves new roles. */
    public static int readRightCount;
    public static final java.util.ArrayList<String> readRightCache = new java.util.ArrayList<>();

    /** (account) Names of the enabled modules/features (HideShowData), loaded once by their first reader. */
    public static final java.util.ArrayList<String> enabledModules = new java.util.ArrayList<>();
    public static final java.util.ArrayList<String> featureNames = new java.util.ArrayList<>();
    public static final java.util.ArrayList<String> utilityCodes = featureNames; // (usage) GreenButtonDownloadFragment's name for the same list
    public static final java.util.ArrayList<String> visibleFeatures = featureNames; // (usage) FootPrintMapFragment's name for the HideShow feature names
    /** (usage) Metric-system settings (key -> value, e.g. CurrencyFormat): MetricSystemLoader fills metricSystemValues. */
    public static final java.util.HashMap<String, String> metricSystemValues = new java.util.HashMap<>();
    public static final java.util.HashMap<String, String> settings = metricSystemValues;
    /** (usage) the same settings, under the names other callers read. */
    public static final java.util.HashMap<String, String> values = settings;
    public static final java.util.HashMap<String, String> configValues = settings;
    public static final java.util.HashMap<String, String> config = settings;
    public static final java.util.HashMap<String, String> configMap = settings;
    /** (usage) Enabled feature ids / service names, filled from UserQueryTask.HIDE_SHOW_INSTANCE by their callers. */
    public static final java.util.ArrayList<String> featureIds = new java.util.ArrayList<>();
    public static final java.util.ArrayList<String> featureList = new java.util.ArrayList<>();
    public static final java.util.ArrayList<String> serviceTypes = new java.util.ArrayList<>();
    // (login) the registration security-question rows read the downloaded labels under these names
    public static final ConcurrentHashMap<String, String> questionLabels = translations;
    public static final ConcurrentHashMap<String, String> answerLabels = translations;
    /** (core) the same labels under the names InputFieldBuilder reads (LoginLabelLoader / ConfigQueryTask fill translations). */
    public static final ConcurrentHashMap<String, String> loginLabels = translations;
    public static final ConcurrentHashMap<String, String> configLabels = translations;
    /** (core) the downloaded labels as LanguageSelectionListener clears them when the language changes. */
    public static final ConcurrentHashMap<String, String> cache = translations;
    public static final ConcurrentHashMap<String, String> sessionCache = translations;
    /** (core) the same labels as ChoiceItem and the filepicker ClickDispatcher read them. */
    public static final ConcurrentHashMap<String, String> labels = translations;
    /** (core) the same labels as FormField2 reads them (LoginLabelLoader / ConfigQueryTask fill them). */
    public static final ConcurrentHashMap<String, String> messages = translations;
    public static final ConcurrentHashMap<String, String> oldMobileLabels = translations;
    public static final ConcurrentHashMap<String, String> labelMap = translations;
    /** (core) paging of the account-bound lists: restarted (index 0, cache emptied) when the account popup switches accounts. */
    public static int pageIndex;
    public static final java.util.ArrayList<Object> pageCache = new java.util.ArrayList<>();
}

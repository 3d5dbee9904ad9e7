/*
 * Static holders shared by the whole process: one ConcurrentHashMap of labels, one HashMap of
 * metric-system settings, and several ArrayLists, many reachable under more than one field name.
 * Each alias is the same object, not a copy, so a write or clear through any name shows through
 * all of them. Clearing cache on a language change, for example, also empties labels, messages and
 * loginLabels. INSTANCE and instance are one object with no state of its own, since every field is
 * static.
 */
package app.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values loaded at start-up: translations maps each multilingual label's control id
 * to its text (filled by ConfigQueryTask from the LabelTable rows of the chosen language).
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();
    public static final AppConfig instance = INSTANCE; // ContactSupportFragment's name

    /**
     * ConcurrentHashMap rejects null keys and values, so putting a label whose control id or text
     * is null throws NullPointerException.
     */
    public static final ConcurrentHashMap<String, String> translations = new ConcurrentHashMap<>();

    /** Read-right roles cache (its size and entries), emptied when GetAllUrlInfo saves new roles. */
    public static int readRightCount;
    /**
     * readRightCount is a plain int kept apart from the list. It matches readRightCache.size()
     * only while the code that fills or empties the list also updates it.
     */
    public static final java.util.ArrayList<String> readRightCache = new java.util.ArrayList<>();

    /** Names of the enabled modules/features (HideShowData), loaded once by their first reader. */
    public static final java.util.ArrayList<String> enabledModules = new java.util.ArrayList<>();
    /**
     * enabledModules above is its own list. featureNames is shared with the two aliases below, so
     * clearing utilityCodes also empties visibleFeatures.
     */
    public static final java.util.ArrayList<String> featureNames = new java.util.ArrayList<>();
    public static final java.util.ArrayList<String> utilityCodes = featureNames; // GreenButtonDownloadFragment's name for the same list
    public static final java.util.ArrayList<String> visibleFeatures = featureNames; // FootPrintMapFragment's name for the HideShow feature names
    /** Metric-system settings (key -> value, e.g. CurrencyFormat): MetricSystemLoader fills metricSystemValues. */
    public static final java.util.HashMap<String, String> metricSystemValues = new java.util.HashMap<>();
    /**
     * settings and the four names below all point to metricSystemValues, a plain HashMap, so one
     * MetricSystemLoader refill shows under every name.
     */
    public static final java.util.HashMap<String, String> settings = metricSystemValues;
    /** The same settings, under the names other callers read. */
    public static final java.util.HashMap<String, String> values = settings;
    public static final java.util.HashMap<String, String> configValues = settings;
    public static final java.util.HashMap<String, String> config = settings;
    public static final java.util.HashMap<String, String> configMap = settings;
    /** Enabled feature ids / service names, filled from UserQueryTask.HIDE_SHOW_INSTANCE by their callers. */
    public static final java.util.ArrayList<String> featureIds = new java.util.ArrayList<>();
    /**
     * featureIds, featureList and serviceTypes are three distinct lists, unlike the aliased
     * groups, so filling one leaves the other two unchanged.
     */
    public static final java.util.ArrayList<String> featureList = new java.util.ArrayList<>();
    public static final java.util.ArrayList<String> serviceTypes = new java.util.ArrayList<>();
    // the registration security-question rows read the downloaded labels under these names
    public static final ConcurrentHashMap<String, String> questionLabels = translations;
    public static final ConcurrentHashMap<String, String> answerLabels = translations;
    /** The same labels under the names InputFieldBuilder reads (LoginLabelLoader / ConfigQueryTask fill translations). */
    public static final ConcurrentHashMap<String, String> loginLabels = translations;
    public static final ConcurrentHashMap<String, String> configLabels = translations;
    /** The downloaded labels as LanguageSelectionListener clears them when the language changes. */
    public static final ConcurrentHashMap<String, String> cache = translations;
    /**
     * sessionCache is translations as well, so clearing it is the same as clearing cache.
     */
    public static final ConcurrentHashMap<String, String> sessionCache = translations;
    /** The same labels as ChoiceItem and the filepicker ClickDispatcher read them. */
    public static final ConcurrentHashMap<String, String> labels = translations;
    /** The same labels as SmartFormField reads them (LoginLabelLoader / ConfigQueryTask fill them). */
    public static final ConcurrentHashMap<String, String> messages = translations;
    public static final ConcurrentHashMap<String, String> oldMobileLabels = translations;
    public static final ConcurrentHashMap<String, String> labelMap = translations;
    /** Paging of the account-bound lists: restarted (index 0, cache emptied) when the account popup switches accounts. */
    public static int pageIndex;
    public static final java.util.ArrayList<Object> pageCache = new java.util.ArrayList<>();
}

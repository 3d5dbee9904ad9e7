package settings;

/** The preferences an activity holds (ScmBaseActivity.preferences); nothing reads it yet. */
public class AppPreferences {
}

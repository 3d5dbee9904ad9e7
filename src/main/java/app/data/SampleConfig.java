/*
 * Sample data object. The constructor fills the three durations, the ratio and two flags with
 * random values and loads two lorem strings through TextHelpers.getString. The tip fields start at
 * fixed defaults: empty strings, zero counts, false flags and tipType 1.
 */
package app.data;

import com.pelnelio.ugi.R;

import kotlin.random.Random;

public final class SampleConfig {

    public String name = "";

    public String loremText = "";

    public String loremTextLong = "";

    public int level = 1;

    public String tag = "";

    public String note = "";

    public long timeoutMs;

    public double ratio;

    public long delayMs;

    public long intervalMs;

    public boolean enabled;

    public boolean visible;

    /** The efficiency tip this sample stands for (TipDetailFragment, EfficiencyTipAdapter and the tip bundle read and write these). */
    public String tipId = "";
    public String title = "";
    public String description = "";
    public double maxSaving;
    public long usersEnrolled;
    public int tipType = 1;
    public boolean addedToGoal;
    public boolean liked;
    public long likeCount;
    public long viewCount;
    public String thumbImageUrl = "";
    public String tipImageUrl = "";

    public SampleConfig() {
        Random.Default random = Random.Default;
        // Kotlin's nextLong(from, until) excludes the upper bound, so each of the three durations
        // lies in 100..19999.
        this.timeoutMs = random.nextLong(100L, 20000L);
        // ratio lies in [75.0, 220.0), with the upper bound excluded.
        this.ratio = Random.Default.nextDouble(75.0d, 220.0d);
        this.delayMs = random.nextLong(100L, 20000L);
        this.intervalMs = random.nextLong(100L, 20000L);
        // Each flag is drawn on its own, true or false with even chance.
        this.enabled = random.nextBoolean();
        this.visible = random.nextBoolean();
        this.loremText = android.support.v4.media.TextHelpers.getString(R.string.lorem_text,
                "GlobalAccess.getGlobalAp\u2026ring(R.string.lorem_text)");
        this.loremTextLong = android.support.v4.media.TextHelpers.getString(R.string.lorem_text_long,
                "GlobalAccess.getGlobalAp\u2026R.string.lorem_text_long)");
    }
}

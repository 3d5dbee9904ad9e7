package app.config;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values loaded at start-up: translations maps each multilingual label's control id
 * to its text (filled by ConfigQueryTask from the LabelTable rows of the chosen language).
 */
public final class AppConfig {
    public static final AppConfig INSTANCE = new AppConfig();

    public static final ConcurrentHashMap<String, String> translations = new ConcurrentHashMap<>();
}

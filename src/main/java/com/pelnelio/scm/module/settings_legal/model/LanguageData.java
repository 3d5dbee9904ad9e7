/*
 * Holds one language entry parsed from a JSON object by Companion.fromJson, which copies four
 * string keys into the fields through their setters. Every field starts as an empty string, so
 * callers cannot tell a missing value from an empty one.
 */
package com.pelnelio.scm.module.settings_legal.model;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LanguageData {
    public static final Companion Companion = new Companion(null);
    /**
     * Kept as the raw text from the "IsDefault" key rather than parsed into a boolean.
     */
    private String isDefault = "";
    private String languageCode = "";
    private String languageDescription = "";
    private String languageName = "";

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final LanguageData fromJson(JSONObject jSONObject) {
            Intrinsics.checkNotNullParameter(jSONObject, "jsonObject");
            LanguageData languageData = new LanguageData();
            // optString returns an empty string for a missing key, so the not-null checks that
            // follow still pass in that case.
            String optString = jSONObject.optString("LanguageCode");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"LanguageCode\")");
            languageData.setLanguageCode(optString);
            optString = jSONObject.optString("LanguageName");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"LanguageName\")");
            languageData.setLanguageName(optString);
            optString = jSONObject.optString("LanguageDescription");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"LanguageDescription\")");
            languageData.setLanguageDescription(optString);
            optString = jSONObject.optString("IsDefault");
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"IsDefault\")");
            languageData.setDefault(optString);
            return languageData;
        }
    }

    public final String getLanguageCode() {
        return this.languageCode;
    }

    public final String getLanguageName() {
        return this.languageName;
    }

    /**
     * Returns the stored text, not a boolean; it is empty when the key was absent or when fromJson
     * was never used.
     */
    public final String isDefault() {
        return this.isDefault;
    }

    public final void setDefault(String str) {
        this.isDefault = str;
    }

    public final void setLanguageCode(String str) {
        this.languageCode = str;
    }

    public final void setLanguageDescription(String str) {
        this.languageDescription = str;
    }

    public final void setLanguageName(String str) {
        this.languageName = str;
    }
}

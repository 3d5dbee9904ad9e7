/*
 * These top-level wrappers take the receiver as an argument and delegate to the UiUtils.kt
 * extensions. The JvmName makes Java see them as static methods of UiUtilsCallForms.
 */
@file:JvmName("UiUtilsCallForms")

package app.util

/**
 * The UiUtils.kt string helpers in call form, nullToEmpty(x) / formatPhone(x) / isBlank(x) /
 * isNotBlank(x), as many Kotlin callers write them (same results as x.nullToEmpty() etc.).
 */
fun nullToEmpty(value: String?): String = value.nullToEmpty()

fun formatPhone(value: String?): String = value.formatPhone()

fun isBlank(value: String?): Boolean = value.isBlank()

fun isNotBlank(value: String?): Boolean = value.isNotBlank()

fun styleTabLayout(tabLayout: com.google.android.material.tabs.TabLayout) = tabLayout.styleTabLayout()

/**
 * A null TabLayout is skipped.
 */
fun updateTabTextStyles(tabLayout: com.google.android.material.tabs.TabLayout?) {
    tabLayout?.updateTabTextStyles()
}

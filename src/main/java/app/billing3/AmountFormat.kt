package app.billing3

import app.util.CommonUtils
import resources.ResourceStrings
import java.text.DecimalFormat

/**
 * ResourceStrings.formatAmount(amount), as the review screen calls it: an amount as the app shows money, the
 * configured currency sign and two decimals, e.g. "$1,234.50". (Kept beside its caller,
 * since it needs CommonUtils.)
 */
fun ResourceStrings.formatAmount(amount: Double): String =
    CommonUtils.HELPER.getCurrencyFormat() + DecimalFormat("#,##0.00").format(amount)

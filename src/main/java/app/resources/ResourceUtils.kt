@file:JvmName("ResourceUtilsKt")

package app.resources

import resources.ResourceStrings

/** The downloaded label of a string resource, under the name BillPaymentObserver calls (= ResourceStrings.getMlString). */
fun getMlString(resId: Int): String = ResourceStrings.getMlString(resId)

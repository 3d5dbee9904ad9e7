/*
 * Orders FragmentHolder objects by their data field, read as an Int.
 */
package app.sort

import appconfig.FragmentHolder
import kotlin.comparisons.compareValues

class PairIndexComparator<T> : Comparator<Any> {
	override fun compare(o1: Any, o2: Any): Int {
		return compareValues((o1 as FragmentHolder).data as Int, (o2 as FragmentHolder).data as Int)
	}
}

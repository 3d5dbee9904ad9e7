package app.sort

import app.pairs.ValuePair
import util.NumberUtils

class PairIndexComparator<T> : Comparator<Any> {
	override fun compare(o1: Any, o2: Any): Int {
		// Orders pairs by their second element, which must be an Int, so a pair holding anything
		// else fails the cast.
		return NumberUtils.compareValues((o1 as ValuePair).second as Int, (o2 as ValuePair).second as Int)
	}
}

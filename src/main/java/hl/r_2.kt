/*
 * Saves and restores thread state for the ThreadContextElement members of a coroutine context.
 * threadStateFor counts the elements, or takes a given count or element, and updates each element.
 * It returns the NO_THREAD_ELEMENTS marker, the single element's saved value, or a u_2 holding
 * every element with its value. That same value must later be passed to restoreThreadContext.
 */
@file:JvmName("r_2")

package hl

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

@JvmField
val NO_THREAD_ELEMENTS = v7.i_2("NO_THREAD_ELEMENTS", 8)

fun restoreThreadContext(context: kotlin.coroutines.CoroutineContext, oldState: Any?) {
    // The marker means no element was updated, so there is nothing to restore.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is u_2) {
        // Elements are restored from the last one updated back to the first
        var i = oldState.elements.size - 1
        while (i >= 0) {
            val element = oldState.elements[i]!!
            element.restoreThreadContext(context, oldState.values[i])
            i--
        }
    } else {
        // A state that is neither the marker nor a u_2 came from a single element; the fold keeps
        // the first ThreadContextElement it meets, and that element restores it.
        var onCoroutineContextUpdate = context.fold<ThreadContextElement<*>?>(null, r1@{ acc, el ->
            if (acc == null) {
                return@r1 el as? ThreadContextElement<*>
            } else {
                return@r1 acc
            }
        })
        (onCoroutineContextUpdate as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

fun initialThreadState(context: kotlin.coroutines.CoroutineContext): Any {
    // Folding from 0: with no elements the result stays 0, the first element replaces 0 with
    // itself, a second turns it into 2, and a third into 3.
    val count = context.fold<Any?>(0, countElements)
    return count!!
}

fun threadStateFor(context: kotlin.coroutines.CoroutineContext, containerContext: Any?): Any? {
    // A count or element supplied by the caller skips the fold.
    val countOrElement: Any = containerContext ?: initialThreadState(context)
    val threadState: Any? = when {
        countOrElement == 0 -> NO_THREAD_ELEMENTS

        // The count sizes the u_2 arrays, which updateState fills in fold order.
        countOrElement is Int -> context.fold(
            u_2(context, countOrElement), updateState)

        else -> {
            (countOrElement as ThreadContextElement<*>).updateThreadContext(context)
        }
    }
    return threadState
}

// Stores each element's updated value and the element itself at the next free slot
private val updateState: Function2<u_2, CoroutineContext.Element, u_2> = r@{ acc, el ->
    if (el is ThreadContextElement<*>) {
        val context = el.updateThreadContext(acc.context)
        acc.values[acc.index] = context
        // The index is read before it is incremented, so each value and its element share the same
        // slot.
        val index: Int = acc.index
        el as ThreadContextElement<Any?>
        acc.index = index + 1
        acc.elements[index] = el
    }
    acc
}

// Yields the single element itself, or the number of elements when there are several
private val countElements: Function2<Any?, CoroutineContext.Element, Any?> = r@{ acc, el ->
    if (el is ThreadContextElement<*>) {
        val countOrElement = acc as? Int ?: 1
        if (countOrElement == 0) el
        else Integer.valueOf(countOrElement + 1)
    } else acc
}

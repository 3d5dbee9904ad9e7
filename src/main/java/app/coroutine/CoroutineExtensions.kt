package app.coroutine

import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers

// Suspends, then resumes the caller with the exception from a dispatched task
suspend fun suspendAndThrow(exception: Exception) {
    // The exception reaches the caller only after a trip through the default dispatcher, so it is
    // thrown from a resumed suspension rather than synchronously.
    suspendCoroutine<Unit> { continuation ->
        Dispatchers.Default.dispatch(
            continuation.context,
            Runnable {
                continuation.resumeWithException(exception)
            })
    }
}

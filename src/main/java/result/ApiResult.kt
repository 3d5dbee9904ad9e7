/*
 * Represents one request outcome as a sealed hierarchy. Success holds the data, Failure holds a
 * message, and Error is a kind of Failure. All of them share the mutable fields code, status and
 * dataValue, which start at 0 and are set after construction. The alias fields are copied when the
 * object is built, so giving Failure.message a new value later leaves error and errorMessage
 * unchanged.
 */
package result

/**
 * The outcome of one request, as the response parsers build it and the listeners receive it:
 * Success carries the parsed data, Failure the message to show. code is the HTTP or failure code
 * (101 server, 102 connect, 103 timeout, 105 no network, 106 certificate, 107 cancelled); status
 * and dataValue are the body's Status and numeric Data where a parser reads them. Callers name
 * some fields twice (mObject for data; error and errorMessage for message): those copies are set
 * when the result is made.
 */
sealed class ApiResult<out T> {
    @JvmField var code: Int = 0
    @JvmField var status: Int = 0
    @JvmField var dataValue: Int = 0

    class Success<out T>(@JvmField val data: T) : ApiResult<T>() {
        @JvmField val mObject: T = data
    }

    open class Failure(@JvmField var message: String) : ApiResult<Nothing>() {
        @JvmField val error: String = message
        @JvmField val errorMessage: String = message
    }

    /** A Failure built by parsers that name it Error. */
    class Error(message: String) : Failure(message)
}

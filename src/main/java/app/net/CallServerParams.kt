package app.net

/** A request as RequestFactory registers its callback: by the request id (the tag). */
class CallServerParams(val requestId: String?)

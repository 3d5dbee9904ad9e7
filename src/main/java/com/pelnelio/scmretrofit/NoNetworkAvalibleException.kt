package com.pelnelio.scmretrofit

import java.io.IOException

/** Raised for a request sent while the device has no network connection. */
class NoNetworkAvalibleException : IOException("No network available")

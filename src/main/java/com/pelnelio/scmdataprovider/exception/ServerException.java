/*
 * Checked exception holding an integer code and message. Equality, hashing and toString use
 * exactly those two fields, so two instances with the same code and text compare equal.
 */
package com.pelnelio.scmdataprovider.exception;

import kotlin.jvm.internal.Intrinsics;

public final class ServerException extends Exception {

    public final int code;
    public final String errorMessage;

    public ServerException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if ((this == other)) return true;
        if (!(other instanceof ServerException)) return false;
        ServerException that = (ServerException) other;
        // The int code is compared before the message, so a code mismatch returns false without a
        // string comparison.
        if (!(this.code == that.code)) return false;
        return Intrinsics.areEqual(this.errorMessage, that.errorMessage);
    }

    public int hashCode() {
        int result = Integer.hashCode(code);
        result = 31 * result + errorMessage.hashCode();
        return result;
    }

    public String toString() {
        return "ServerException(code=" + this.code + ", errorMessage=" + this.errorMessage + ')';
    }
}

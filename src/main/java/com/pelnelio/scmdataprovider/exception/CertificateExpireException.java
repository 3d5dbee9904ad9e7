/*
 * Checked exception carrying an integer code and a message, with value-style equality: two
 * instances are equal when both code and message match, and hashCode and toString use the same two
 * fields.
 */
package com.pelnelio.scmdataprovider.exception;

import kotlin.jvm.internal.Intrinsics;

public final class CertificateExpireException extends Exception {
    public final String errorMessage;
    public final int code;

    public CertificateExpireException(int code, String errorMessage) {
        super(errorMessage);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    @Override
    public boolean equals(Object other) {
        if ((this == other)) return true;
        if (!(other instanceof CertificateExpireException)) return false;
        CertificateExpireException that = (CertificateExpireException) other;
        if (!(this.code == that.code)) return false;
        return Intrinsics.areEqual(this.errorMessage, that.errorMessage);
    }

    public int hashCode() {
        int result = Integer.hashCode(code);
        // hashCode needs a non-null errorMessage, while equals compares messages through
        // Intrinsics.areEqual, which accepts null.
        result = 31 * result + errorMessage.hashCode();
        return result;
    }

    public String toString() {
        return "CertificateExpireException(code=" + this.code + ", errorMessage=" + this.errorMessage + ')';
    }
}

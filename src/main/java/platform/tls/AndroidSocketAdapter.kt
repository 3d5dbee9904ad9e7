/*
 * Configures ALPN and session tickets through Android's SSLSockets and SSLParameters APIs. The
 * adapter treats these as available only on Android 10 (API 29, Q) and later.
 */
package platform.tls

import android.annotation.SuppressLint
import android.net.ssl.SSLSockets
import android.os.Build
import java.io.IOException
import javax.net.ssl.SSLSocket
import http.Protocol
import platform.Platform

@SuppressLint("NewApi")
class AndroidSocketAdapter : TlsSocketAdapter {
    override fun isSupported(socket: SSLSocket): Boolean {
        return SSLSockets.isSupportedSocket(socket)
    }

    @SuppressLint("NewApi")
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        val protocol = socket.applicationProtocol
        return when (protocol) {
            // A null and an empty negotiated protocol both become null, meaning no protocol was
            // selected.
            null, "" -> null
            else -> protocol
        }
    }

    override fun isAvailable(): Boolean {
        return SdkCheck.isSdkSupported()
    }

    @SuppressLint("NewApi")
    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        try {
            SSLSockets.setUseSessionTickets(socket, true)
            // The parameters are read, edited and written back so the protocol list takes effect
            // on the socket.
            val sslParameters = socket.sslParameters
            sslParameters.applicationProtocols =
                Platform.toCanonicalProtocols(protocols).toTypedArray()
            socket.sslParameters = sslParameters
        } catch (iae: IllegalArgumentException) {
            throw IOException("Android internal error", iae)
        }
    }

    object SdkCheck {
        fun isSdkSupported(): Boolean {
            return (Platform.isAndroid() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        }
    }
}

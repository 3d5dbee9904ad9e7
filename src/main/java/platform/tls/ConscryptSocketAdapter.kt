/*
 * Adapts Conscrypt sockets, using Conscrypt's static helpers to enable session tickets, set the
 * ALPN list and read the negotiated protocol. getSelectedProtocol and configureTls skip any socket
 * that Conscrypt does not recognise. FACTORY reports support only when Conscrypt is available and
 * the socket is a Conscrypt socket.
 */
package platform.tls

import javax.net.ssl.SSLSocket
import http.Protocol
import org.conscrypt.Conscrypt
import platform.ConscryptSocketAdapterRL
import platform.Platform
import platform.tls.LazySocketAdapter.SocketAdapterFactory

class ConscryptSocketAdapter() : TlsSocketAdapter {

    override fun isSupported(socket: SSLSocket): Boolean {
        return Conscrypt.isConscrypt(socket)
    }

    /** Returns the negotiated protocol, or null if no protocol was negotiated.  */
    override fun getSelectedProtocol(socket: SSLSocket): String? {
        return if (isSupported(socket)) {
            // Conscrypt's value is returned as it is; this adapter does not turn an empty string
            // into null.
            Conscrypt.getApplicationProtocol(socket);
        } else
            null
    }

    override fun isAvailable(): Boolean {
        return ConscryptSocketAdapterRL.isConscryptAvailable
    }

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Sockets that Conscrypt does not recognise are left unconfigured.
        if (isSupported(socket)) {
            Conscrypt.setUseSessionTickets(socket, true)
            Conscrypt.setApplicationProtocols(socket, Platform.toCanonicalProtocols(protocols).toTypedArray())
        }
    }

    companion object {
        val FACTORY = object : SocketAdapterFactory {
            override fun isSupported(sslSocket: SSLSocket): Boolean {
                return ConscryptSocketAdapterRL.isConscryptAvailable && Conscrypt.isConscrypt(sslSocket)
            }

            override fun create(sslSocket: SSLSocket): TlsSocketAdapter {
                return ConscryptSocketAdapter()
            }
        }
    }

}

/*
 * Adapts Bouncy Castle JSSE sockets: it recognises BCSSLSocket instances, reads the negotiated
 * application protocol and sets the ALPN list through the socket's parameters. FACTORY reports
 * support only when Bouncy Castle is available and the socket is a BCSSLSocket, and it builds a
 * new adapter on each create call.
 */
package platform.tls

import javax.net.ssl.SSLSocket
import http.Protocol
import org.bouncycastle.jsse.BCSSLSocket
import platform.BouncyCastleSocketAdapterRL
import platform.Platform
import platform.tls.LazySocketAdapter.SocketAdapterFactory

class BouncyCastleSocketAdapter() : TlsSocketAdapter {

    override fun isSupported(socket: SSLSocket): Boolean {
        return socket is BCSSLSocket
    }

    override fun getSelectedProtocol(socket: SSLSocket): String? {
        // Casts without checking, so the socket must be one for which isSupported returns true.
        val protocol = (socket as BCSSLSocket).applicationProtocol
        return when (protocol) {
            null, "" -> null
            else -> protocol
        }
    }

    override fun isAvailable(): Boolean {
        return BouncyCastleSocketAdapterRL.isBouncyCastleAvailable
    }

    override fun configureTls(socket: SSLSocket, hostname: String?, protocols: List<Protocol>) {
        // Other sockets are left unchanged. Unlike the Android adapter, this one sets no session
        // tickets.
        if (isSupported(socket)) {
            with(socket as BCSSLSocket) {
                val sslParameters = parameters
                sslParameters.applicationProtocols =
                    Platform.toCanonicalProtocols(protocols).toTypedArray()
                parameters = sslParameters
            }
        }
    }

    companion object {
        val FACTORY = object : SocketAdapterFactory {
            override fun isSupported(sslSocket: SSLSocket): Boolean {
                return BouncyCastleSocketAdapterRL.isBouncyCastleAvailable && (sslSocket is BCSSLSocket)
            }

            override fun create(sslSocket: SSLSocket): TlsSocketAdapter {
                return BouncyCastleSocketAdapter()
            }
        }
    }
}

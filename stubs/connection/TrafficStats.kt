// Stand-in for the Shadowsocks-style VPN core, which is not served here: the traffic figures its service
// reports to bandwidth listeners. The stand-in opens no tunnel, so nothing is ever counted.
package connection

class TrafficStats(
    /** Bytes sent through the tunnel. */
    val txTotal: Long,
    /** Bytes received through the tunnel. */
    val rxTotal: Long,
)

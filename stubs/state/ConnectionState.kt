// Stand-in for the Shadowsocks-style VPN core, which is not served here: the states of its service.
// The service reports a state as its ordinal, so the order matters.
package state

enum class ConnectionState {
    Idle,
    Connecting,
    Connected,
    Stopping,
    Stopped,
}

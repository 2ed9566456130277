// Stand-in for the Shadowsocks-style VPN core, which is not served here: its service for proxy mode
// (PreferenceStore.serviceMode). See BaseService for what it does.
package com.github.shadowsocks.bg

class ProxyService : BaseService()

package com.zennora.channel.helper.analyzer.data;

import x5.NullChecks;

/**
 * Both fields start empty. The setters run NullChecks.checkNotNull on the new value before storing
 * it.
 */
public final class ClServerBean {
    private String cnhost = "";
    private String cnname = "";

    public final String getCnhost() {
        return cnhost;
    }

    public final String getCnname() {
        return cnname;
    }

    public final void setCnhost(String str) {
        NullChecks.checkNotNull(str, "<set-?>");
        cnhost = str;
    }

    public final void setCnname(String str) {
        NullChecks.checkNotNull(str, "<set-?>");
        cnname = str;
    }
}

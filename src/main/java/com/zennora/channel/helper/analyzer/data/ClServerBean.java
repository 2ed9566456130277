package com.zennora.channel.helper.analyzer.data;

import kotlin.jvm.internal.Intrinsics;

/**
 * Both fields start empty. The setters run Intrinsics.checkNotNullParameter on the new value before storing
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
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        cnhost = str;
    }

    public final void setCnname(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        cnname = str;
    }
}

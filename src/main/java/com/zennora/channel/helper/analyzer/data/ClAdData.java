/*
 * Per-slot ad settings: a list of id strings, a showRefer text that starts as "on", two ints s and
 * c that both start at 100, and an adLoca string.
 */
package com.zennora.channel.helper.analyzer.data;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ClAdData {
    private ArrayList<String> ids = new ArrayList<>();
    private String showRefer = "on";
    private int s = 100;
    private int c = 100;

    private String adLoca = "";

    public final String getAdLoca() {
        return adLoca;
    }

    public final int getC() {
        return c;
    }

    /**
     * Returns the stored list itself, so adding an id through it changes this object.
     */
    public final ArrayList<String> getIds() {
        return ids;
    }

    public final int getS() {
        return s;
    }

    public final String getShowRefer() {
        return showRefer;
    }

    public final void setAdLoca(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        adLoca = str;
    }

    /**
     * No range check is done, so any int, including zero or a negative one, is stored as given.
     */
    public final void setC(int i) {
        c = i;
    }

    /**
     * Stores the caller's list without copying it, so the caller's later edits to that list show
     * up here.
     */
    public final void setIds(ArrayList<String> arrayList) {
        Intrinsics.checkNotNullParameter(arrayList, "<set-?>");
        ids = arrayList;
    }

    public final void setS(int i) {
        s = i;
    }

    public final void setShowRefer(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        showRefer = str;
    }
}

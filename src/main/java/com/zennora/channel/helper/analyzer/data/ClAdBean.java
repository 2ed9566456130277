/*
 * Holds one ClAdData per named ad slot, thirteen in all. Each slot starts as its own new ClAdData,
 * so no getter returns null and no two slots share an object at first. Getters hand out the stored
 * object itself, and setters swap a whole slot for another object. Per-slot values are therefore
 * changed either by editing the returned ClAdData or by replacing it.
 */
package com.zennora.channel.helper.analyzer.data;

import kotlin.jvm.internal.Intrinsics;

public final class ClAdBean {
    /**
     * Every slot begins with ClAdData defaults: an empty id list, showRefer "on", and s and c at
     * 100.
     */
    private ClAdData channelAll = new ClAdData();
    private ClAdData clLoading = new ClAdData();
    private ClAdData clScan = new ClAdData();
    private ClAdData clSuccessOrFailed = new ClAdData();
    private ClAdData clDisconnect = new ClAdData();
    private ClAdData clBack = new ClAdData();
    private ClAdData clJoin = new ClAdData();
    private ClAdData clPare = new ClAdData();
    private ClAdData clMainNative = new ClAdData();
    private ClAdData clResultNative = new ClAdData();
    private ClAdData clVHomeNative = new ClAdData();
    private ClAdData clVResultNative = new ClAdData();
    private ClAdData clPareNative = new ClAdData();

    /**
     * This returns the live entry, not a copy. For example, getChannelAll().setS(50) followed by
     * getChannelAll().getS() gives 50.
     */
    public final ClAdData getChannelAll() {
        return channelAll;
    }

    public final ClAdData getClBack() {
        return clBack;
    }

    public final ClAdData getClDisconnect() {
        return clDisconnect;
    }

    public final ClAdData getClJoin() {
        return clJoin;
    }

    public final ClAdData getClLoading() {
        return clLoading;
    }

    public final ClAdData getClMainNative() {
        return clMainNative;
    }

    public final ClAdData getClPare() {
        return clPare;
    }

    public final ClAdData getClPareNative() {
        return clPareNative;
    }

    public final ClAdData getClResultNative() {
        return clResultNative;
    }

    public final ClAdData getClScan() {
        return clScan;
    }

    public final ClAdData getClSuccessOrFailed() {
        return clSuccessOrFailed;
    }

    /**
     * Like every getter here, this reads the current entry, so it reflects the latest setter call
     * on that slot.
     */
    public final ClAdData getClVHomeNative() {
        return clVHomeNative;
    }

    public final ClAdData getClVResultNative() {
        return clVResultNative;
    }

    /**
     * Setters run Intrinsics.checkNotNullParameter on the argument and then replace the whole entry.
     * Passing one ClAdData to two setters makes both entries share that same object, so editing
     * one edits both.
     */
    public final void setChannelAll(ClAdData clAdData) {
        // The check runs before the assignment, so a null argument fails here and the previous
        // entry stays in place.
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        channelAll = clAdData;
    }

    public final void setClBack(ClAdData clAdData) {
        // Replacing the entry leaves the old ClAdData untouched; callers still holding it keep
        // their reference, but it is no longer this bean's slot.
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clBack = clAdData;
    }

    public final void setClDisconnect(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clDisconnect = clAdData;
    }

    public final void setClJoin(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clJoin = clAdData;
    }

    public final void setClLoading(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clLoading = clAdData;
    }

    public final void setClMainNative(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clMainNative = clAdData;
    }

    public final void setClPare(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clPare = clAdData;
    }

    public final void setClPareNative(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clPareNative = clAdData;
    }

    public final void setClResultNative(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clResultNative = clAdData;
    }

    public final void setClScan(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clScan = clAdData;
    }

    public final void setClSuccessOrFailed(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clSuccessOrFailed = clAdData;
    }

    public final void setClVHomeNative(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        clVHomeNative = clAdData;
    }

    public final void setClVResultNative(ClAdData clAdData) {
        Intrinsics.checkNotNullParameter(clAdData, "<set-?>");
        // This is the same null check and whole-entry replacement as the other twelve setters.
        clVResultNative = clAdData;
    }
}

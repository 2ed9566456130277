/*
 * Holds process-wide interstitial and native ad caches, one per placement, and picks which cached
 * ad to show for a placement. The show methods try slots in a fixed order: the placement's own
 * secondary slot, the pare secondary slot, the own primary slot, then the pare primary slot. An ad
 * is skipped if it is empty or older than 40 minutes. Borrowed or gated slots also need non-empty
 * ids and a showRefer of "on", or "refer" with InstallReferrerProvider.referEnabled. After a show,
 * the used slot is emptied and some placements reload at once. Callers learn through their
 * callback whether or not an ad was shown.
 */
package app.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.NumberUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.zennora.channel.helper.analyzer.R
import com.zennora.channel.helper.analyzer.base.WifiApp
import com.zennora.channel.helper.analyzer.data.ClAdData

// 广告缓存管理类
object NativeAdManager {

    // main 全屏广告缓存：包含主广告与辅助广告缓存信息
    @JvmField
    var mainCache = InterstitialAdManager()

    // result 全屏广告缓存
    @JvmField
    var resultCache = InterstitialAdManager()

    // vHome 全屏广告缓存
    @JvmField
    var vHomeCache = InterstitialAdManager()

    // vResult 全屏广告缓存
    @JvmField
    var vResultCache = InterstitialAdManager()

    // search 全屏广告缓存
    @JvmField
    var searchCache = InterstitialAdManager()

    // join 全屏广告缓存
    @JvmField
    var joinCache = InterstitialAdManager()

    // pare 全屏广告缓存
    @JvmField
    var pareCache = InterstitialAdManager()

    // main 原生广告缓存
    @JvmField
    var mainNativeCache = AdManager()

    // result 原生广告缓存
    @JvmField
    var resultNativeCache = AdManager()

    // vHome 原生广告缓存
    @JvmField
    var vHomeNativeCache = AdManager()

    // vResult 原生广告缓存
    @JvmField
    var vResultNativeCache = AdManager()

    // pare 原生广告缓存
    @JvmField
    var pareNativeCache = AdManager()


    // A screen's listener leaves the shared native caches with the screen; one that a newer screen
    // has set since stays.
    fun releaseCallback(listener: Any?) {
        // The list is rebuilt on each call from the current field values, so a cache replaced
        // through one of the @JvmField vars is still covered.
        for (cache in listOf(mainNativeCache, resultNativeCache, vHomeNativeCache, vResultNativeCache, pareNativeCache)) {
            // === compares identity, so only that exact listener object is cleared. Passing null
            // matches only caches whose callback is already null, so it changes nothing.
            if (cache.resultCallback === listener) cache.resultCallback = null
        }
    }

    // 缓存广告超时时间：40分钟
    private const val FULL_AD_CACHE_TIME_OUT = 1000 *60 * 40L

    // 判断 result 缓存是否有广告，或没有广告但也未在加载
    fun hasCachedAd(isSecondAd: Boolean): Boolean {
        // Returns false only when the chosen result slot is empty and resultCache.loading is set.
        // An empty slot with no load running still gives true, and so does a filled slot of any
        // age, because the 40-minute check lives in isCacheValid.
        if (isSecondAd){
            if (resultCache.secondaryAd != null){
                return true
            }else if (resultCache.secondaryAd == null && !resultCache.loading) {
                return true
            }
        }else {
            if (resultCache.primaryAd != null){
                return  true
            }else if (resultCache.primaryAd == null && !resultCache.loading){
                return true
            }
        }
        // Reached only when the slot is empty and a load is in flight.
        return false
    }

    // 检查缓存是否还在有效期内
    fun isCacheValid(circleAdManager: InterstitialAdManager, isSecondAd: Boolean): Boolean {
        // An empty slot counts as valid, so a caller must test the slot for null itself, as showAd
        // does before each call.
        if (isSecondAd) {
            if (circleAdManager.secondaryAd != null) {
                // The age limit is 1000*60*40 = 2,400,000 ms. An ad stored at time T still passes
                // at T+2,400,000 and fails from T+2,400,001 on.
                return System.currentTimeMillis() - circleAdManager.secondaryAdTime <= FULL_AD_CACHE_TIME_OUT
            }
        } else {
            if (circleAdManager.primaryAd != null) {
                return System.currentTimeMillis() - circleAdManager.primaryAdTime <= FULL_AD_CACHE_TIME_OUT
            }
        }
        return true
    }

    // 显示全屏广告并设置回调，在广告关闭后执行 onAdDismissed；已有全屏广告在展示时直接执行 onAdDismissed
    fun showInterstitial(
        activity: Context,
        clAdData: ClAdData,
        interstitialAd: InterstitialAd,
        adCache: InterstitialAdManager,
        isSecondAd: Boolean,
        onAdDismissed: () -> Unit
    ) {
        // WifiApp.debug is set to true on show and back to false on dismiss, so it stays true while
        // an ad from this method is on screen. Any call made in that window skips showing and runs
        // onAdDismissed at once.
        if (!WifiApp.debug){
            // The Context parameter is cast to Activity, so callers must pass an Activity.
            interstitialAd.show(activity as Activity)
            // This callback ties the ad's lifecycle to the cache: showing empties the slot, and
            // both dismissal and failure end in onAdDismissed.
            interstitialAd.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdClicked() {
                    // Clicks are logged under the adLoca of the ClAdData passed in. That is
                    // clPare's adLoca when showAd borrowed from pareCache.
                    NumberUtils.logAdClick(clAdData.adLoca)
                }

                override fun onAdDismissedFullScreenContent() {
                    // Reset before onAdDismissed runs, so a show started from inside that callback
                    // is not skipped.
                    WifiApp.debug = false

                    onAdDismissed()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // An ad that cannot be shown leaves its slot, and the caller's flow goes on.
                    if (isSecondAd) {
                        adCache.secondaryAd = null
                    } else {
                        adCache.primaryAd = null
                    }
                    onAdDismissed()
                }

                override fun onAdShowedFullScreenContent() {
                    WifiApp.debug = true
                    // Impressions are counted when the ad appears, under the same adLoca used for
                    // clicks.
                    NumberUtils.logAdShow(clAdData.adLoca)

                    // The slot is emptied as soon as the ad appears, so a later showAd cannot pick
                    // the same InterstitialAd again. isSecondAd chooses which of adCache's two
                    // slots is cleared.
                    if (isSecondAd) {
                        adCache.secondaryAd = null
                    } else {
                        adCache.primaryAd = null
                    }
                    //每次展示完成之后要重新加载
                    if (clAdData.adLoca == "clPare") {
                        // Only clPare and clJoin refill themselves here, and they use the global
                        // adBean entry rather than clAdData. Other placements' slots stay empty
                        // after a show.
                        pareCache.loadAd(activity, WifiApp.adBean.clPare, pareCache, WifiApp.remoteConfigReady, 0, true)
                    }
                    if (clAdData.adLoca == "clJoin") {
                        joinCache.loadAd(activity, WifiApp.adBean.clJoin, joinCache, WifiApp.remoteConfigReady, 0, true)
                    }
                }
            })
        }else{
            // In the skipped case the caller's flow continues at once, and nothing is logged or
            // cleared.
            onAdDismissed()
        }

    }

    // 显示全屏广告：依次尝试当前缓存和 pare 缓存，都不可用时直接执行 onAdDismissed
    fun showAd(activity: Context, clAdData: ClAdData, adCache: InterstitialAdManager, onAdDismissed: () -> Unit) {
        // 1) 辅助广告缓存优先
        if (adCache.secondaryAd != null && clAdData.ids.isNotEmpty() && isCacheValid(adCache, true)) {
            // In this and every later step, showRefer must be "on", or "refer" with referEnabled.
            // Any other value, or "refer" while referEnabled is false, falls through to the next
            // step instead of ending the search.
            if (clAdData.showRefer == "on") {
                // The !! is covered by the non-null test in the condition above.
                showInterstitial(activity, clAdData, adCache.secondaryAd!!, adCache, true, onAdDismissed)
                return
            } else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled) {
                    showInterstitial(activity, clAdData, adCache.secondaryAd!!, adCache, true, onAdDismissed)
                    return
                }
            }
        }

        // 2）使用 pare 缓存的 secondary 广告
        if (pareCache.secondaryAd != null && clAdData.ids.isNotEmpty() && isCacheValid(pareCache, true)){
            if (clAdData.showRefer == "on"){
                showInterstitial(activity, WifiApp.adBean.clPare, pareCache.secondaryAd!!, pareCache, true, onAdDismissed)
                return
            }else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    showInterstitial(activity, WifiApp.adBean.clPare, pareCache.secondaryAd!!, pareCache, true, onAdDismissed)
                    return
                }
            }

        }

        // 3）当前缓存的 primary 广告
        if (adCache.primaryAd != null && clAdData.ids.isNotEmpty() && isCacheValid(adCache, false)) {
            if (clAdData.showRefer == "on") {
                showInterstitial(activity, clAdData, adCache.primaryAd!!, adCache, false, onAdDismissed)
                return
            } else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled) {
                    showInterstitial(activity, clAdData, adCache.primaryAd!!, adCache, false, onAdDismissed)
                    return
                }
            }
        }

        // 4）使用 pare 缓存的 primary 广告
        if (pareCache.primaryAd != null && clAdData.ids.isNotEmpty() && isCacheValid(pareCache, false)){
            if (clAdData.showRefer == "on"){
                showInterstitial(activity, WifiApp.adBean.clPare, pareCache.primaryAd!!, pareCache, false, onAdDismissed)
                return
            }else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    showInterstitial(activity, WifiApp.adBean.clPare, pareCache.primaryAd!!, pareCache, false, onAdDismissed)
                    return
                }
            }

        }

        // When no step matched, nothing is shown and the callback runs straight away, so the
        // caller never waits on an ad.
        onAdDismissed()
    }

    /**
     * Maps an adLoca to its native cache and empties one slot of it. Interstitial caches are never
     * touched here, and an adLoca outside the five native names does nothing. Both populate
     * methods call this once an ad is placed in a view.
     */
    fun clearCache(clAdData: ClAdData, isSecondAd: Boolean){
        // Matching is on adLoca only, so the cleared slot belongs to the placement named in
        // clAdData, whichever cache the shown ad came from.
        when(clAdData.adLoca){
            "clMainNative" -> {
                if (isSecondAd){
                    mainNativeCache.secondaryAd = null
                }else{
                    mainNativeCache.primaryAd = null
                }
            }

            "clResultNative" -> {
                if (isSecondAd){
                    resultNativeCache.secondaryAd = null
                }else{
                    resultNativeCache.primaryAd = null
                }
            }

            "clVHomeNative" -> {
                if (isSecondAd){
                    vHomeNativeCache.secondaryAd = null
                }else{
                    vHomeNativeCache.primaryAd = null
                }
            }

            "clVResultNative" -> {
                if (isSecondAd){
                    vResultNativeCache.secondaryAd = null
                }else{
                    vResultNativeCache.primaryAd = null
                }
            }

            "clPareNative" -> {
                if (isSecondAd){
                    pareNativeCache.secondaryAd = null
                }else{
                    pareNativeCache.primaryAd = null
                }
            }
        }
    }

    // 显示小图原生广告
    fun showSmallNativeAd(activity: Context, clAdData: ClAdData, isNeedLoad: Boolean, adContainer: NativeAdView, onDone: (Boolean) -> Unit) {
        // loadSuccess stays false unless an ad is populated. Each path calls onDone exactly once
        // and then returns.
        var loadSuccess = false
        // Always reads resultNativeCache, whatever placement clAdData describes.
        val nativeCache = resultNativeCache
        // 1）result 缓存的 secondary 广告存在且有效时优先使用
        if (nativeCache.secondaryAd != null && isNativeCacheValid(nativeCache, true)){
            // Populated with the caller's clAdData, so logging and clearCache follow its adLoca.
            populateSmallNativeView(activity, clAdData, nativeCache.secondaryAd, true, adContainer)
            loadSuccess = true
            onDone(loadSuccess)
            return

        }

        // This local shadows the interstitial pareCache field, so from here on pareCache means
        // pareNativeCache.
        val pareCache = pareNativeCache
        // 2）使用 pare 缓存的 secondary 广告
        if (pareCache.secondaryAd != null && isNativeCacheValid(pareCache, true) && clAdData.ids.isNotEmpty()){
            if (clAdData.showRefer == "on") {
                // result 缓存未在加载时才展示
                if (!nativeCache.loading){
                    // Shown as clPareNative, so clearCache empties the pare slot and
                    // populateSmallNativeView reloads pareNativeCache.
                    populateSmallNativeView(activity, WifiApp.adBean.clPareNative, pareCache.secondaryAd!!, true, adContainer)
                    loadSuccess = true
                    onDone(loadSuccess)
                    return
                }

            } else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    // result 缓存未在加载时才展示
                    if (!nativeCache.loading){
                        populateSmallNativeView(activity, WifiApp.adBean.clPareNative, pareCache.secondaryAd!!, true, adContainer)
                        loadSuccess = true
                        onDone(loadSuccess)
                        return

                    }
                }

            }

        }

        // The order matches showAd: own secondary, pare secondary, own primary, pare primary.
        if (nativeCache.primaryAd != null && isNativeCacheValid(nativeCache, false)) {
            populateSmallNativeView(activity, clAdData, nativeCache.primaryAd, false, adContainer)
            loadSuccess = true
            onDone(loadSuccess)
            return
        }
        // result 缓存不可用时使用 pare 缓存的 primary 广告
        if (pareCache.primaryAd != null && isNativeCacheValid(pareCache, false) && clAdData.ids.isNotEmpty()) {
            if (clAdData.showRefer == "on") {
                // result 缓存未在加载时才展示
                if (!nativeCache.loading){
                    populateSmallNativeView(activity, WifiApp.adBean.clPareNative, pareCache.primaryAd!!, false, adContainer)
                    loadSuccess = true
                    onDone(loadSuccess)
                    return
                }

            } else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    // result 缓存未在加载时才展示
                    if (!nativeCache.loading){
                        populateSmallNativeView(activity, WifiApp.adBean.clPareNative, pareCache.primaryAd!!, false, adContainer)
                        loadSuccess = true
                        onDone(loadSuccess)
                        return

                    }
                }

            }
        }

        // In the fallback case, isNeedLoad starts a load for resultNativeCache with the caller's
        // clAdData. The container is not touched and keeps what it showed before, and onDone
        // receives false.
        if (isNeedLoad){
            resultNativeCache.loadAd(activity, clAdData, resultNativeCache, WifiApp.remoteConfigReady, 0, true)
        }
        onDone(loadSuccess)
    }

    // 显示 pare 缓存中的大图原生广告
    fun showPareNativeAd(activity: Context, clAdData: ClAdData, adContainer: NativeAdView, onDone: (Boolean) -> Unit) {
        // Unlike the other native show methods, this one consults only pareNativeCache. Both of
        // its slots need non-empty ids and the showRefer gate, and nothing is loaded when neither
        // slot qualifies.
        var loadSuccess = false
        val nativeCache = pareNativeCache
        // 1）优先使用 pare 缓存的 secondary 广告
        if (nativeCache.secondaryAd != null && isNativeCacheValid(nativeCache, true) && clAdData.ids.isNotEmpty()) {
            if (clAdData.showRefer == "on") {
                // Shown as clPareNative whatever clAdData is, so populateBigNativeView clears and
                // reloads the pare slot.
                populateBigNativeView(activity, WifiApp.adBean.clPareNative, nativeCache.secondaryAd!!, true, adContainer)
                loadSuccess = true
                onDone(loadSuccess)
                return
            }  else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    populateBigNativeView(activity, WifiApp.adBean.clPareNative, nativeCache.secondaryAd!!, true, adContainer)
                    loadSuccess = true
                    onDone(loadSuccess)
                    return
                }
            }

        }
        if (nativeCache.primaryAd != null && isNativeCacheValid(nativeCache, false) && clAdData.ids.isNotEmpty()) {
            if (clAdData.showRefer == "on") {
                populateBigNativeView(activity, WifiApp.adBean.clPareNative, nativeCache.primaryAd!!, false, adContainer)
                loadSuccess = true
                onDone(loadSuccess)
                return
            }  else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    populateBigNativeView(activity, WifiApp.adBean.clPareNative, nativeCache.primaryAd!!, false, adContainer)
                    loadSuccess = true
                    onDone(loadSuccess)
                    return
                }
            }
        }
        // When no slot qualified, the container is left as it was and onDone(false) runs.
        onDone(loadSuccess)
    }

    // 显示大图原生广告，没有可用缓存且 isNeedLoad 时加载当前缓存
    fun showNativeAd(activity: Context, clAdData: ClAdData, nativeCache: AdManager, isNeedLoad: Boolean, adContainer: NativeAdView, onDone: (Boolean) -> Unit){
        // Uses the same order and gates as showSmallNativeAd, but works with any cache and the big
        // layout. It also skips the check that the own cache is not loading before borrowing from
        // pareNativeCache.
        var loadSuccess = false
        // 当前缓存的 secondary 广告存在且有效时优先使用
        if (nativeCache.secondaryAd != null && isNativeCacheValid(nativeCache, true)) {
            // Own-cache ads carry clAdData, and clearCache clears by clAdData.adLoca. nativeCache
            // must therefore be the cache that adLoca names for the shown slot to be emptied.
            populateBigNativeView(activity, clAdData, nativeCache.secondaryAd, true, adContainer)
            loadSuccess = true
            onDone(loadSuccess)
            return
        }

        // 使用 pare 缓存的 secondary 广告
        val pareCache = pareNativeCache
        // pareCache here is the local that holds pareNativeCache.
        if (pareCache.secondaryAd != null && isNativeCacheValid(pareCache, true) && clAdData.ids.isNotEmpty()) {
            if (clAdData.showRefer == "on") {
                populateBigNativeView(activity, WifiApp.adBean.clPareNative, pareCache.secondaryAd!!, true, adContainer)
                loadSuccess = true
                onDone(loadSuccess)
                return
            } else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    populateBigNativeView(activity, WifiApp.adBean.clPareNative, pareCache.secondaryAd!!, true, adContainer)
                    loadSuccess = true
                    onDone(loadSuccess)
                    return
                }
            }

        }

        // 当前缓存的 primary 广告
        if (nativeCache.primaryAd != null && isNativeCacheValid(nativeCache, false)) {
            // An own primary ad is used only after both secondary slots, own and pare, have been
            // ruled out.
            populateBigNativeView(activity, clAdData, nativeCache.primaryAd, false, adContainer)
            loadSuccess = true
            onDone(loadSuccess)
            return
        }
        // 当前缓存不可用时使用 pare 缓存的 primary 广告
        if (pareCache.primaryAd != null && isNativeCacheValid(pareCache, false) && clAdData.ids.isNotEmpty()) {
            if (clAdData.showRefer == "on") {
                populateBigNativeView(activity, WifiApp.adBean.clPareNative, pareCache.primaryAd!!, false, adContainer)
                loadSuccess = true
                onDone(loadSuccess)
                return
            } else if (clAdData.showRefer == "refer"){
                if (InstallReferrerProvider.referEnabled){
                    populateBigNativeView(activity, WifiApp.adBean.clPareNative, pareCache.primaryAd!!, false, adContainer)
                    loadSuccess = true
                    onDone(loadSuccess)
                    return
                }
            }

        }

        // 没有可展示的缓存广告时加载当前原生广告
        if (isNeedLoad) {
            // A load starts only after all four slots have failed. The view is left unchanged and
            // onDone receives false.
            nativeCache.loadAd(activity, clAdData, nativeCache, WifiApp.remoteConfigReady, 0, true)
        }
        onDone(loadSuccess)


    }

    //检查缓存是否还在有效期内
    fun isNativeCacheValid(circleAdManager: AdManager, isSecondAd: Boolean): Boolean {
        // Same rule as isCacheValid, applied to AdManager. For example, an ad stored 39 minutes
        // ago gives timePassed 2,340,000 and true, while 41 minutes gives 2,460,000 and false.
        if (isSecondAd){
            if (circleAdManager.secondaryAd != null) {
                val timePassed = System.currentTimeMillis() - circleAdManager.secondaryAdTime
                return timePassed <= FULL_AD_CACHE_TIME_OUT
            }
        }else{
            if (circleAdManager.primaryAd != null) {
                val timePassed = System.currentTimeMillis() - circleAdManager.primaryAdTime
                return timePassed <= FULL_AD_CACHE_TIME_OUT
            }
        }

        // An empty slot is reported valid, so callers test for null first.
        return true
    }

    // 将原生广告填充到大图布局，没有广告时显示默认图
    @SuppressLint("InflateParams")
    fun populateBigNativeView(context: Context, clAdData: ClAdData, nativeAd: NativeAd?, isSecondAd: Boolean, adContainer: NativeAdView) {
        // Clearing first keeps the container to a single child, whether that is the ad or the
        // default image.
        if (adContainer.childCount > 0) adContainer.removeAllViews()

        //加载广告
        if (nativeAd != null){
            // The impression is logged only when an ad is present; the default image logs nothing.
            NumberUtils.logAdShow(clAdData.adLoca)

            // Inflated with a null root, which is why the lint warning is suppressed, and added to
            // the container further down.
            val bigNativeView: View = LayoutInflater.from(context).inflate(R.layout.layout_cl_big_native, null)

            val ivCLHeadImgDetail = bigNativeView.findViewById<ImageView>(R.id.iv_cl_head_img_detail)
            val ivCLBigImgDetail = bigNativeView.findViewById<ImageView>(R.id.iv_cl_big_img_detail)
            val tvCLNativeName = bigNativeView.findViewById<TextView>(R.id.tv_cl_native_name)
            val tvCLNativeTip = bigNativeView.findViewById<TextView>(R.id.tv_cl_native_tip)

            // Without an icon drawable, the ImageView keeps whatever the layout gives it.
            if (nativeAd.icon != null && nativeAd.icon?.drawable != null){
                ivCLHeadImgDetail.setImageDrawable(nativeAd.icon?.drawable)
            }

            // Only the first image is used. An empty or null list leaves the big ImageView as the
            // layout sets it.
            if (nativeAd.images != null && !nativeAd.images.isNullOrEmpty() && nativeAd.images!![0] != null) {
                val drawable = nativeAd.images!![0].drawable
                ivCLBigImgDetail.setImageDrawable(drawable!!)
            }

            // A missing headline or body becomes empty text instead of the layout's own text.
            tvCLNativeName.text = nativeAd.headline ?: ""
            tvCLNativeTip.text = nativeAd.body ?: ""

            // The whole inflated view is the call-to-action view, so a tap anywhere on it counts
            // as an ad click.
            adContainer.setCallToActionView(bigNativeView)
            // Empties the slot named by clAdData.adLoca so the next show does not reuse this ad.
            clearCache(clAdData, isSecondAd)

            //每次展示完成之后要重新加载
            if (clAdData.adLoca == "clMainNative") {
                // Refilling right after use happens for clMainNative, clResultNative,
                // clVHomeNative and clPareNative. Any other adLoca is cleared but not reloaded
                // here.
                mainNativeCache.loadAd(context, WifiApp.adBean.clMainNative, mainNativeCache, WifiApp.remoteConfigReady, 0, true)
            }
            if (clAdData.adLoca == "clResultNative") {
                resultNativeCache.loadAd(context, WifiApp.adBean.clResultNative, resultNativeCache, WifiApp.remoteConfigReady, 0, true)
            }
            if (clAdData.adLoca == "clVHomeNative") {
                vHomeNativeCache.loadAd(context, WifiApp.adBean.clVHomeNative, vHomeNativeCache, WifiApp.remoteConfigReady, 0, true)
            }
            if (clAdData.adLoca == "clPareNative") {
                pareNativeCache.loadAd(context, WifiApp.adBean.clPareNative, pareNativeCache, WifiApp.remoteConfigReady, 0, true)
            }

            adContainer.addView(bigNativeView)
            // Set last, once the click view is registered and in place, so the ad tracks its clicks.
            adContainer.setNativeAd(nativeAd)
        }else{
            //添加默认的
            val defaultAdView: View = LayoutInflater.from(context).inflate(R.layout.layout_default_img, null)
            val ivDefault = defaultAdView.findViewById<ImageView>(R.id.iv_native_default_img)
            // On the default-image path there is no logging, no cache change and no reload.
            ivDefault.setImageResource(R.mipmap.cl_native_big_default)

            adContainer.addView(defaultAdView)


        }

    }

    // 将原生广告填充到小图布局，没有广告时显示默认图
    @SuppressLint("InflateParams")
    fun populateSmallNativeView(context: Context, clAdData: ClAdData, nativeAd: NativeAd?, isSecondAd: Boolean, adContainer: NativeAdView) {
        // Same flow as populateBigNativeView, but with the small layout and no media image.
        if (adContainer.childCount > 0) adContainer.removeAllViews()
        //加载广告
        if (nativeAd != null){
            // Logged before inflation, and only for a real ad.
            NumberUtils.logAdShow(clAdData.adLoca)
            val smallAdView: View = LayoutInflater.from(context).inflate(R.layout.layout_native_small_ad, null)

            val ivWifiChannelLogo = smallAdView.findViewById<ImageView>(R.id.iv_wifi_channel_logo)
            val tvWifiChannelName = smallAdView.findViewById<TextView>(R.id.tv_wifi_channel_name)
            val tvWifiChannelTips = smallAdView.findViewById<TextView>(R.id.tv_wifi_channel_tips)

            // Without an icon drawable, the logo ImageView keeps the layout's image.
            if (nativeAd.icon != null && nativeAd.icon?.drawable != null){
                ivWifiChannelLogo.setImageDrawable(nativeAd.icon?.drawable)
            }
            tvWifiChannelName.text = nativeAd.headline ?: ""
            tvWifiChannelTips.text = nativeAd.body ?: ""

            // The whole small view is the click target, as in the big layout.
            adContainer.setCallToActionView(smallAdView)
            clearCache(clAdData, isSecondAd)

            //每次展示完成之后要重新加载
            if (clAdData.adLoca == "clPareNative"){
                pareNativeCache.loadAd(context, WifiApp.adBean.clPareNative, pareNativeCache, WifiApp.remoteConfigReady, 0, true)
            }
            if (clAdData.adLoca == "clResultNative"){
                resultNativeCache.loadAd(context, WifiApp.adBean.clResultNative, resultNativeCache, WifiApp.remoteConfigReady, 0, true)
            }

            adContainer.addView(smallAdView)
            // Set last, once the click view is registered and in place, so the ad tracks its clicks.
            adContainer.setNativeAd(nativeAd)
        }else{
            //添加默认的
            val defaultAdView: View = LayoutInflater.from(context).inflate(R.layout.layout_default_img, null)
            val ivDefault = defaultAdView.findViewById<ImageView>(R.id.iv_native_default_img)
            // The default path uses the small placeholder image and leaves every cache untouched.
            ivDefault.setImageResource(R.mipmap.native_small_default)

            adContainer.addView(defaultAdView)
        }


    }
}

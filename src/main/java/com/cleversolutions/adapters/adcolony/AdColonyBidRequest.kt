/*
 * Builds a JSON bid request for an AdColony zone, posts it, and turns the winning bid into a
 * banner or fullscreen agent. loadBid first needs the user IP, then collects AdColony signals
 * asynchronously; both the success and failure callbacks go through postSignals, which writes the
 * request on a worker thread and sends it. The response comes back through onSuccess, which parses
 * the bid and fails when none is present. createAgent then builds the agent for the ad format,
 * passing it adMarkup.
 */
package com.cleversolutions.adapters.adcolony

import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonySignalsListener
import com.cleversolutions.adapters.AdColonyAdapter
import com.cleversolutions.ads.AdRequestParams
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.bidding.BidAd
import com.cleversolutions.ads.bidding.BidError
import com.cleversolutions.ads.bidding.BidProvider
import com.cleversolutions.ads.mediation.MediationAd
import com.cleversolutions.ads.mediation.MediationInfoProvider
import com.cleversolutions.basement.ThreadDispatcher

import java.util.UUID

import org.json.JSONObject
import org.json.JSONStringer

internal class AdColonyBidRequest(
    adFormat: Int,
    data: MediationInfoProvider,
    private val zoneId: String,
    private val adapter: AdColonyAdapter,
    private val adRequest: AdRequestParams?
) : BidAd(adFormat, data) {

    override fun loadBid(request: BidProvider) {
        if (!request.hasUserIp) {
            onFailure(BidError(0, "Ip Address can not be empty", null))
        } else {
            AdColony.collectSignals(object : AdColonySignalsListener {
                override fun onSuccess(signal: String?) {
                    postSignals(request, signal)
                }

                // Signal collection failure is passed on as a null signal, so postSignals reports
                // both failure kinds in one place.
                override fun onFailure() {
                    postSignals(request, null)
                }
            })
        }
    }

    // Builds and sends the bid request on a worker thread
    private fun postSignals(request: BidProvider, signal: String?) {
        ThreadDispatcher.postOnWorker {
            // Null and empty signals both fail the bid before anything is written.
            if (signal.isNullOrEmpty()) {
                onFailure(BidError(0, "Collect signals failed", null))
                return@postOnWorker
            }

            // A fresh random id per request serves as both the request id and the single
            // impression id.
            adUnitId = UUID.randomUUID().toString()
            // JSONStringer is a streaming writer whose object, array and key calls return the same
            // instance, so imp, ext, bannerObj and the other locals all alias jWriter; every begin
            // must be matched by its end in nesting order, and the request's write helpers add
            // fields to whichever object is open when they are called.
            val jWriter = JSONStringer()
            jWriter.`object`().key("id").value(adUnitId)
            val imp = jWriter.key("imp").array().`object`()
            imp.key("id").value(adUnitId)
            imp.key("displaymanagerver").value(AdColony.getSDKVersion())
            // Called while the impression object is still open, so these fields land inside the
            // impression.
            request.writeImpFields(jWriter)

            val ext = imp.key("ext").`object`()
            ext.key("adc_data").value(signal)
            ext.key("adc_zone_id").value(zoneId)
            ext.key("adc_app_id").value(adapter.appID)
            ext.endObject()

            val reqHeight = adRequest?.height
            // With no requested height the impression is fullscreen: interstitials also get a
            // banner object with instl set, and every such request gets a video object.
            if (reqHeight == null) {
                // Format 2 is interstitial
                if (getAdFormat() == AdType.Interstitial.mask) {
                    val bannerObj = imp.key("banner").`object`()
                    bannerObj.key("pos").value(7L)
                    // Writes the screen size inside the banner object that is still open.
                    request.writeScreenSize(jWriter)
                    bannerObj.endObject()
                    imp.key("instl").value(1L)
                }
                val vidObj = imp.key("video").`object`()
                request.writeScreenSize(jWriter)
                val mimeArr = vidObj.key("mimes").array()
                mimeArr.value("video/mp4")
                mimeArr.endArray()
                vidObj.key("skip").value(1L)
                vidObj.key("skipmin").value(6L)
                vidObj.key("skipafter").value(5L)
                vidObj.key("minduration").value(0L)
                vidObj.key("maxduration").value(60L)
                vidObj.key("linearity").value(1L)
                vidObj.endObject()
            } else {
                val bannerObj = imp.key("banner").`object`()
                when {
                    // The requested height picks the largest standard size not taller than it: 250
                    // gives 300x250, 100 gives 728x90, and 60 gives 320x50.
                    reqHeight > 249 -> {
                        bannerObj.key("h").value(250L)
                        bannerObj.key("w").value(300L)
                    }
                    reqHeight > 89 -> {
                        bannerObj.key("h").value(90L)
                        bannerObj.key("w").value(728L)
                    }
                    else -> {
                        bannerObj.key("h").value(50L)
                        bannerObj.key("w").value(320L)
                    }
                }
                val content = bannerObj.key("mimes").array()
                content.value("text/html")
                content.value("text/javascript")
                content.value("image/gif")
                content.value("image/png")
                content.value("image/jpeg")
                content.endArray()
                bannerObj.endObject()
            }
            // Closes the impression object and the imp array together.
            imp.endObject().endArray()

            val appObj = jWriter.key("app").`object`()
            appObj.key("id").value(adapter.appID)
            appObj.key("publisher").`object`().key("id").value(adapter.appPublisherId).endObject()
            request.writeApp(jWriter)
            appObj.endObject()

            jWriter.key("device").`object`()
            request.writeDevice(jWriter)
            jWriter.endObject()

            jWriter.key("regs").`object`()
            request.writeRegs(jWriter)
            jWriter.endObject()

            jWriter.key("user").`object`()
            request.writeUser(jWriter)
            jWriter.endObject()

            jWriter.key("at").value(2L)
            jWriter.key("displaymanagerver").value(AdColony.getSDKVersion())
            request.writeRequestFields(jWriter)
            jWriter.endObject()
            // The finished JSON text is posted to the adapter's bid URL with its SSP id as a query
            // parameter.
            sendPost(adapter.bidUrl + "?ssp_id=" + adapter.sspId, jWriter.toString())
        }
    }

    // Formats: 1 banner, 2 interstitial, 4 rewarded
    override fun createAgent(): MediationAd {
        // Any format other than banner, interstitial or rewarded throws NotImplementedError.
        return when (getAdFormat()) {
            AdType.Banner.mask -> AdColonyBannerAgent(zoneId, adMarkup)
            AdType.Interstitial.mask -> AdColonyFullscreenAgent(zoneId, false, adMarkup)
            AdType.Rewarded.mask -> AdColonyFullscreenAgent(zoneId, true, adMarkup)
            else -> throw NotImplementedError()
        }
    }

    override fun onSuccess(response: JSONObject) {
        parseBid(response)
        val bid = this.bid
        // Base success handling runs only when parsing left a bid set; otherwise the nbr reason
        // code, read as 0 when absent, picks the error message.
        if (bid == null) {
            onFailure(BidError(0, BidAd.getErrorMessage(response.optInt("nbr")), response))
            return
        }
        super.onSuccess(response)
    }
}

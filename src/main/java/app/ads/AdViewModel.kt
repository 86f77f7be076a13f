/*
 * Coordinates rewarded and interstitial ads across IronSource, CAS and AdMob, picking the network
 * through AdNetworkChecker checks in a fixed order. A rewarded action starts in tryStartAdAction,
 * which compares stored reward points with a remote-config cost and either lets the action go
 * ahead or emits rewardRequestEvent so an ad can be offered. processWatchRewarded then shows the
 * ad, and each network's close and show-failure callbacks lead into onRewardedVideoEnded, which
 * posts to the main thread and dispatches on the request code to LiveEvent outputs. grantReward
 * adds earned points and sets rewardGranted, which decides whether a shown ad counts as rewarded.
 * Interstitials are set up in initAds and shown on a per-screen counter cadence; AdMob and CAS ads
 * are handed to observers through events rather than shown here.
 */
package app.ads

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import callbacks.InterstitialAdLogger
import callbacks.RewardedVideoLogger
import com.cleversolutions.ads.AdAgent
import com.cleversolutions.ads.AdCallback
import com.cleversolutions.ads.AdManager
import com.cleversolutions.ads.AdType
import com.cleversolutions.ads.android.CAS
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.renrario.pro.ApplicationClass
import com.renrario.pro.R
import events.LiveEvent
import app.autofill.hints.AdCounterStore
import app.autofill.hints.AdNetworkChecker
import app.autofill.hints.LicenseChecker
import app.autofill.hints.Logger
import wrappers.RewardedAdWrapper

class AdViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The cast throws ClassCastException if the running Application is not ApplicationClass; every
     * CAS call in this class goes through here.
     */
    fun getCasManager(): AdManager {
        return (getApplication<Application>() as ApplicationClass).adManager
    }

    companion object AdTagHolder {
        val TAG: String = AdViewModel::class.java.simpleName
    }

    /**
     * Carries the request code when points are short and a rewarded ad is ready, so an observer
     * can offer the ad instead of running the action.
     */
    val rewardRequestEvent = LiveEvent<Int>()

    fun getRewardSkipEvent(): LiveEvent<Void?> = rewardSkipEvent
    /**
     * The code passed to the last processWatchRewarded call; the IronSource listener reads it
     * because that listener is installed once and cannot capture a per-show code.
     */
    var requestCode = 0
        private set

    /**
     * AdMob rewarded ad, set on a successful load and cleared once shown or dismissed, so one
     * loaded ad is offered at most once.
     */
    private var rewardedAd: RewardedAd? = null

    /** Флаг загрузки рекламы */
    private var adLoading = false

    private var interstitialAd: InterstitialAd? = null

    /**
     * Read for interstitial rates and point costs; a key missing from remote config yields 0 from
     * getLong, which the callers treat as "disabled" or "free".
     */
    private val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    /**
     * Emits pendingRequestCode after a code-3 result; exposed read-only as pendingRewardEvent.
     */
    private val rewardPendingEvent = LiveEvent<Int>()
    /**
     * Emits true for a code-8 success and false for a code-8 ad that was shown without a reward;
     * exposed as rewardFlagEvent.
     */
    private val flagEvent = LiveEvent<Boolean>()

    val rewardAdEvent = LiveEvent<RewardedAdWrapper>()

    val adCallbackEvent = LiveEvent<AdCallback>()
    val interstitialEvent = LiveEvent<InterstitialAd?>()
    val interstitialShowEvent = LiveEvent<Void?>()

    val rewardStartEvent = LiveEvent<Void?>()
    val rewardClaimEvent = LiveEvent<Void?>()
    private val rewardSkipEvent = LiveEvent<Void?>()
    val rewardTimeoutEvent = LiveEvent<Void?>()
    private val rewardAttemptEvent = LiveEvent<Void?>()

    fun getRewardAttemptStartEvent(): LiveEvent<Void?> = rewardAttemptEvent

    /**
     * Written for code-5 results and by setRewardedVideoShown; read only through
     * isRewardedVideoShown.
     */
    private var rewardedVideoShown = false
    private var rewardGranted = false
    /**
     * Set only by requestRewardedAction; while it is null, both publishRequestCode and
     * publishRewardFlag drop their events.
     */
    private var pendingRequestCode: Int? = null

    /**
     * All result dispatch and the interstitial retry run through this main-looper handler, so they
     * execute on the main thread after the current callback returns.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Holds only the latest scheduled interstitial retry; cancelTimeout removes that one.
     */
    private var timeoutRunnable: Runnable? = null
    /**
     * Acts as a one-shot "show on first load" switch: initAds sets it, and the first AdMob load or
     * IronSource ready event clears it.
     */
    private var interstitialEnabled = true
    private var rewardPending = false


    fun isRewardedVideoShown(): Boolean {
        return rewardedVideoShown
    }

    fun isRewardPending(): Boolean {
        return rewardPending
    }

    /** Проверка доступности рекламы для различных систем */
    private fun isRewardedAvailable(): Boolean {

        Logger.debug(
            TAG,
            "isRewardedAvailable is iron source " + AdNetworkChecker.isIronSource(getApplication<Application>())
        )
        // Networks are checked IronSource first, then CAS, then AdMob, the same order
        // processWatchRewarded uses, so the branch chosen there matches the one tested here.
        return when {
            AdNetworkChecker.isIronSource(getApplication<Application>()) -> {
                val available = IronSource.isRewardedVideoAvailable()
                // An ad that is available but capped for the "default" placement still counts as
                // unavailable.
                val capped = IronSource.isRewardedVideoPlacementCapped("default")
                available && !capped
            }

            AdNetworkChecker.isCasEnabled(getApplication<Application>()) -> getCasManager().isReady(AdType.Rewarded)
                .also { ready ->
                    Logger.debug(TAG, "isAvailable cas $ready")
                }

            else -> (rewardedAd != null)
                .also { ready ->
                    Logger.debug(TAG, "isAvailable admob $ready")
                }
        }
    }

    /**
     * Обращение к менеджеру CAS, если режим SDK равен 5.
     */
    private fun showCasAd() {
        // CAS rewarded ads are requested here only when the CAS loading mode equals 5; otherwise
        // this does nothing.
        if (CAS.settings.loadingMode == 5) {
            getCasManager().loadRewardedAd()
        }
    }

    /**
     * Загрузка объявления вознаграждения (AdMob).
     */
    private fun loadRewardAd(context: Context) {
        Logger.debug(TAG, "loadRewardAd $adLoading")
        // Stops a second AdMob request while one is in flight; both load callbacks reset the flag,
        // so a failed load does not block later attempts.
        if (adLoading) return
        setAdLoading(true)
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(context,
            context.getString(R.string.ADMOB_REWARDED),
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    setAdLoading(false)
                    Logger.debug(TAG, "Rewarded onAdFailedToLoad  message " + adError.message)
                    if (adError.cause != null) {
                        Logger.debug(TAG, "onAdFailedToLoad code" + adError.cause!!.code)
                    }

                    if (adError.responseInfo != null) {
                        Logger.debug(
                            TAG, "onAdFailedToLoad code" + adError.responseInfo
                        )
                    }
                    // A failed load leaves no ad, so isRewardedAvailable reports false on the
                    // AdMob path until a later load succeeds.
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    setAdLoading(false)
                    rewardedAd = ad
                    Logger.debug(TAG, "Rewarded Ad was loaded.")
                }
            })
    }

    /**
     * Проверка баллов и рекламного состояния, необходимого для выполнения действия.
     * @param pointsToAction сколько баллов требуется для действия
     * @param requestCode код запроса
     * @return true, если можно продолжать; false, если баллов не хватает и предложен показ рекламы
     */
    private fun tryStartAdAction(pointsToAction: Int, requestCode: Int): Boolean {
        // Example: 10 stored points against a cost of 15 gives pointsAfter = -5, which takes the
        // ad branch; with a cost of 0 the action always proceeds unless the stored points are
        // negative.
        val availablePoints =
            AdCounterStore.getRewardPoints(getApplication<Application>())
        val pointsAfter = availablePoints - pointsToAction
        Logger.debug(TAG, "points left $pointsAfter")
        if (pointsAfter < 0) {
            Logger.debug(
                TAG,
                " isAvailable " + (rewardedAd != null)
            )
            // If points fall short but no rewarded ad is ready, the code starts a preload and
            // still returns true, so the caller goes ahead with the action.
            if (isRewardedAvailable()) {
                rewardRequestEvent.setValue(requestCode)
                return false
            }
            Logger.debug(TAG, "ad action start")
            preloadAd()
        } else {
            Logger.debug(TAG, "ad action start")
        }
        return true
    }

    /**
     * Maps a finished rewarded flow to its output by request code; codes without a branch produce
     * no event.
     */
    private fun handleRewardedResult(requestCode: Int, rewardedVideoShown: Boolean) {
        when (requestCode) {
            3 -> {
                // Codes 3 and 8 record whether the video was shown as rewardPending, so
                // isRewardPending reflects the last of these flows.
                rewardPending = rewardedVideoShown
                // This posts again, so the code-3 event arrives one main-loop turn after the
                // result runnable itself.
                postRequestCodeEvent()
            }
            4 -> rewardStartEvent.setValue(null)
            5 -> {
                this.rewardedVideoShown = rewardedVideoShown
                rewardClaimEvent.setValue(null)
            }
            6 -> rewardSkipEvent.setValue(null)
            7 -> rewardTimeoutEvent.setValue(null)
            8 -> {
                rewardPending = rewardedVideoShown
                postRewardFlag(true)
            }

        }
    }


    /**
     * Обработка неудачной попытки показа рекламы.
     */
    private fun processRewardedFailed(requestCode: Int, rewardedVideoShown: Boolean) {
        // Reached only when an ad was shown but grantReward did not run before the posted check;
        // only code 8 reacts, by emitting a false flag.
        Logger.debug(TAG, "processRewardedFailed $requestCode")
        when (requestCode) {
            8 -> {
                rewardPending = rewardedVideoShown
                postRewardFlag(false)
            }
        }
    }

    private fun postRequestCodeEvent() {
        mainHandler.post {
            publishRequestCode()
        }
    }

    private fun publishRequestCode() {
        // Example: requestRewardedAction(42) stores 42, and a later code-3 result emits 42 here.
        val code = pendingRequestCode ?: return
        rewardPendingEvent.setValue(code)
    }

    private fun postRewardFlag(isEdit: Boolean) {
        mainHandler.post {
            publishRewardFlag(isEdit)
        }
    }

    private fun publishRewardFlag(isEdit: Boolean) {
        if (pendingRequestCode == null) return
        flagEvent.setValue(isEdit)
    }

    /**
     * Обработка завершения показа рекламы.
     */
    private fun onRewardedVideoEnded(requestCode: Int, rewardedVideoShown: Boolean) {
        Logger.debug(
            TAG,
            "rewardedVideoEnded requestCode $requestCode isRewardedShown $rewardedVideoShown is reward received $rewardGranted"
        )
        // Deferring the check lets a reward callback that arrives just after the close callback
        // still set rewardGranted in time. Example: close fires first, onComplete then grants, and
        // the posted runnable sees rewardGranted true and goes to handleRewardedResult.
        mainHandler.post {
            // A video that was never shown always goes to handleRewardedResult, so "no ad
            // available" paths still produce their success events.
            if (!rewardGranted && rewardedVideoShown) {
                processRewardedFailed(requestCode, rewardedVideoShown)
            } else {
                handleRewardedResult(requestCode, rewardedVideoShown)
            }
        }

    }

    fun setRewardedVideoShown(rewardedVideoShown: Boolean) {
        this.rewardedVideoShown = rewardedVideoShown
    }

    val pendingRewardEvent: LiveEvent<Int>
        get() = rewardPendingEvent

    val rewardFlagEvent: LiveEvent<Boolean>
        get() = flagEvent

    /**
     * Public so other code can reset the loading guard used by loadRewardAd.
     */
    fun setAdLoading(adLoading: Boolean) {
        this.adLoading = adLoading
    }

    /** Подгрузка вознаграждающей рекламы выбранной сети */
    fun preloadAd() {
        // CAS takes precedence over AdMob; when neither is enabled, nothing is loaded here.
        if (AdNetworkChecker.isCasEnabled(getApplication<Application>())) {
            showCasAd()
        } else if (AdNetworkChecker.isAdmobEnabled(getApplication<Application>())) {
            loadRewardAd(getApplication<Application>())
        }
    }

    fun initAds() {
        val interstitialMainScreenRate =
            firebaseRemoteConfig.getLong(getApplication<Application>()
                .getString(R.string.ADMOB_INTERSTITIAL_MAIN_SCREEN_RATE))
                .toInt()
        val interstitialInboxScreenRate =
            firebaseRemoteConfig.getLong(getApplication<Application>()
                .getString(R.string.ADMOB_INTERSTITIAL_INBOX_RATE))
                .toInt()
        // Interstitials are set up only when ads are enabled and at least one of the two screen
        // rates is non-zero; with both rates at 0, no network is initialised.
        if (AdNetworkChecker.isAdsEnabled(getApplication<Application>()) && (interstitialMainScreenRate != 0 || interstitialInboxScreenRate != 0)) {
            interstitialEnabled = true
            if (AdNetworkChecker.isIronSource(getApplication<Application>())) {
                setupIronSourceInterstitial()
            } else if (AdNetworkChecker.isCasEnabled(
                    getApplication<Application>()
                )
            ) {
                setCasAdListener()
                // As with rewarded ads, CAS interstitials are requested explicitly only in loading
                // mode 5.
                if (CAS.settings.loadingMode == 5) {
                    getCasManager().loadInterstitialAd()
                }
            } else loadInterstitial()
        }
    }

    private fun setCasAdListener() {
        Logger.debug(TAG, "setCASAdListener")

        // Besides logging, this only runs the main-screen cadence, which for CAS emits
        // interstitialShowEvent if an interstitial is already ready.
        showInterstitialOnMainScreen()
    }

    fun showInterstitialOnMainScreen() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        var countInterstitialMain =
            AdCounterStore.getMainInterstitialCount(getApplication<Application>())
        val interstitialMainScreenRate =
            firebaseRemoteConfig.getLong(getApplication<Application>().getString(R.string.ADMOB_INTERSTITIAL_MAIN_SCREEN_RATE))
                .toInt()
        Logger.debug(
            TAG,
            "interstitialMainScreenRate= " + interstitialMainScreenRate + " countInterstitialMain =" + countInterstitialMain)
        // A rate of 0 disables the main-screen interstitial and also leaves the counter unchanged.
        if (interstitialMainScreenRate != 0) {
            // Example: with a rate of 3, counts 0, 1, 2, 3 show at 0 and 3, because the counter is
            // checked before it is incremented and stored.
            if (countInterstitialMain % interstitialMainScreenRate == 0) {
                showInterstitialByNetwork()
            }
            // The counter advances on every qualifying call, whether or not an ad was actually
            // ready to show.
            AdCounterStore.setMainInterstitialCount(
                getApplication<Application>(),
                ++countInterstitialMain
            )
        }
    }

    fun showInterstitialInbox() {
        val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        var countInterstitialInbox =
            AdCounterStore.getInboxInterstitialCount(
                getApplication<Application>())
        val interstitialInboxScreenRate =
            firebaseRemoteConfig.getLong(getApplication<Application>().getString(R.string.ADMOB_INTERSTITIAL_INBOX_RATE))
                .toInt()
        Logger.debug(
            TAG,
            "interstitialInboxRate= " + interstitialInboxScreenRate + " countInterstitialInbox =" + countInterstitialInbox)
        // Same cadence as the main screen, but with its own rate key and stored counter, so the
        // two screens count independently.
        if (interstitialInboxScreenRate != 0) {
            if (countInterstitialInbox % interstitialInboxScreenRate == 0) {
                showInterstitialByNetwork()
            }
            AdCounterStore.setInboxInterstitialCount(
                getApplication<Application>(),
                ++countInterstitialInbox
            )
        }
    }

    /** Запуск показа интерстициальной рекламы в зависимости от рекламной сети */
    private fun showInterstitialByNetwork() {
        // Network order matches isRewardedAvailable: IronSource, then CAS, then AdMob as the
        // fallback.
        if (AdNetworkChecker.isIronSource(getApplication<Application>())) {
            AdNetworkChecker.showIronSourceInterstitial()
        } else if (AdNetworkChecker.isCasEnabled(getApplication<Application>())) {
            showCasInterstitial()
        } else {
            showAdmobInterstitial()
        }
    }

    /** Загрузка интерстициальной рекламы AdMob */
    fun loadInterstitial() {
        // method to load interstitial ad

        val adRequest = AdRequest.Builder().build()
        // Loads the AdMob interstitial from the application context; success stores it for
        // showAdmobInterstitial, and failure schedules a retry.
        InterstitialAd.load(
            getApplication<Application>(),
            getApplication<Application>().getString(R.string.ADMOB_INTERSTITIAL),
            adRequest,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    val error = adError.message
                    Logger.error(TAG, error)
                    setInterstitialAd(null)
                    Logger.debug(TAG, "interstitial onAdFailedToLoad " + adError.message)
                    // Every failure schedules another attempt, so loading retries every 20 seconds
                    // until a load succeeds or the model is cleared.
                    scheduleInterstitialRetry()
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    this@AdViewModel.setInterstitialAd(interstitialAd)

                    Logger.debug(TAG, "interstitial onAdLoaded $interstitialEnabled")
                    // Only the first successful load after initAds shows straight away; the flag
                    // is cleared unconditionally, so reloads after a dismissal wait for the next
                    // cadence call.
                    if (isInterstitialEnabled) {
                        if (AdNetworkChecker.isAdsEnabled(getApplication<Application>())) showInterstitialOnMainScreen()
                    }
                    setInterstitialEnabled(false)
                }
            })
    }

    val isInterstitialEnabled: Boolean
        get() = interstitialEnabled

    fun setInterstitialAd(interstitialAd: InterstitialAd?) {
        this.interstitialAd = interstitialAd
    }

    fun setInterstitialEnabled(interstitialEnabled: Boolean) {
        this.interstitialEnabled = interstitialEnabled
    }

    /** Запуск процесса просмотра вознаграждающей рекламы */
    fun startRewardFlow() {
        // The cost comes from remote config only when points are enabled; otherwise it is 0 and
        // the action proceeds without checking points.
        val pointsToAction = if (AdNetworkChecker.isPointsEnabled(
                getApplication<Application>()
            )
        ) firebaseRemoteConfig.getLong(getApplication<Application>()
            .getString(R.string.ADMOB_REWARDED_POINTS_TO_START))
            .toInt() else 0
        // Code 4 here matches handleRewardedResult, which emits the same rewardStartEvent after an
        // ad finishes.
        val proceed = tryStartAdAction(pointsToAction, 4)
        if (proceed) {
            rewardStartEvent.setValue(null)
        }
    }

    fun startRewardAttempt() {
        val pointsToAction = if (AdNetworkChecker.isPointsEnabled(
                getApplication<Application>()
            )
        ) firebaseRemoteConfig.getLong(getApplication<Application>().getString(R.string.ADMOB_REWARDED_POINTS_TO_SKIP))
            .toInt() else 0
        // Code 5 after an ad emits rewardClaimEvent in handleRewardedResult, not the
        // rewardAttemptEvent used when points suffice.
        val proceed = tryStartAdAction(pointsToAction, 5)
        if (proceed) {
            rewardAttemptEvent.setValue(null)
        }
    }

    fun cancelTimeout() {
        timeoutRunnable?.let { mainHandler.removeCallbacks(it) }
    }

    /** A retry still pending would keep loading ads for a cleared model. */
    override fun onCleared() {
        super.onCleared()
        cancelTimeout()
    }

    /** Задержка перед повторной загрузкой интерстициальной рекламы */
    private fun scheduleInterstitialRetry() {
        // The field is overwritten on each failure, so cancelTimeout reaches only the most
        // recently scheduled retry.
        timeoutRunnable = Runnable { loadInterstitial() }
        mainHandler.postDelayed(timeoutRunnable!!, 20_000)
    }

    /** Настройка колбеков для обработки того, как интерстициальная реклама была показана системой */
    private fun setInterstitialCallback(adRequest: InterstitialAd) {

        // The parameter named adRequest is the interstitial ad itself; the callback must be
        // attached before the ad is emitted for showing.
        adRequest.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                Logger.debug("TAG", "The ad was dismissed.")
                setInterstitialAd(null)
                loadInterstitial()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // Called when fullscreen content failed to show.
                Logger.debug("TAG", "The ad failed to show." + adError.message)
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                // Make sure to set your reference to null so you don't
                // show it a second time.
                setInterstitialAd(null)
                Logger.debug("TAG", "The ad was shown.")
            }
        }
    }

    /** Показ интерстициальной рекламы CAS */
    private fun showCasInterstitial() {
        val appAdFormat = AdType.Interstitial
        // CAS holds the interstitial itself, so only readiness is checked here and an observer of
        // interstitialShowEvent does the showing.
        val isConnected = getCasManager().isReady(appAdFormat)
        Logger.debug(TAG, "showInterstitialCAS " + isConnected)
        if (isConnected) {
            interstitialShowEvent.setValue(null)
        } else {
            Logger.debug(TAG, "The interstitial wasn't loaded yet.")
        }
    }

    /** Настройка рекламы Ironsource и загрузка */
    private fun setupIronSourceInterstitial() {
        // One listener serves all IronSource interstitials; it reloads after each close so an ad
        // stays ready for the next cadence hit.
        IronSource.setInterstitialListener(object : InterstitialAdLogger() {
            override fun onInterstitialAdClosed() { // Called whenever the interstitial ad is closed by the user
                // After this callback, the interstitial ad is no longer ready and cannot be shown.
                // You should call loadInterstitial() again to load another ad
                Logger.debug(TAG, "onInterstitialAdClosed iron")
                IronSource.loadInterstitial()
            }

            override fun onInterstitialAdReady() {
                // The placement is queried with a null name; a capped placement suppresses the
                // immediate show.
                val isCapped = IronSource.isInterstitialPlacementCapped(null)
                val showImmediately: Boolean = isInterstitialEnabled
                Logger.debug(
                    TAG,
                    "onInterstitialAdReady iron isCapped " + isCapped
                            + " isShouldShowInterstitialImmediately " + showImmediately
                )
                // The enabled flag is cleared before showing, so a ready event that follows a
                // reload does not trigger another immediate show.
                if (!isCapped && showImmediately) {
                    setInterstitialEnabled(false)
                    showInterstitialOnMainScreen()
                }
            }
        })
        IronSource.loadInterstitial()
    }

    /** Показ интерстициальной рекламы AdMob*/
    private fun showAdmobInterstitial() {
        // Showing needs an Activity, so the ad is emitted on interstitialEvent for an observer to
        // show; a null ad means no load has completed since the last show.
        if (interstitialAd != null) {
            setInterstitialCallback(interstitialAd!!)
            interstitialEvent.setValue(interstitialAd)
        } else {
            Logger.debug(TAG, "The interstitial wasn't loaded yet.")
        }
    }

    fun requestRewardedPlacement() {
        val pointsToAction = if (AdNetworkChecker.isPointsEnabled(
                getApplication<Application>()
            )
        ) firebaseRemoteConfig.getLong(getApplication<Application>().getString(R.string.ADMOB_REWARDED_POINTS_TO_PLACEMENT))
            .toInt() else 0
        // Code 8 leads, through handleRewardedResult, to a rewardFlagEvent of true, which is
        // emitted only if requestRewardedAction has set pendingRequestCode.
        val proceed = tryStartAdAction(pointsToAction, 8)
        if (proceed) {
            // When points suffice, the flow finishes as if no video was shown, which always takes
            // the success branch.
            onRewardedVideoEnded(8, false)
        }
    }

    /** Запоминает код запроса и запускает действие без списания баллов */
    fun requestRewardedAction(requestCode: Int) {
        // Stored before the check so the posted code-3 result can publish it.
        pendingRequestCode = requestCode
        // The cost is 0, so the ad branch is taken only when the stored points are negative.
        if (tryStartAdAction(0, 3)) {
            onRewardedVideoEnded(3, false)
        }
    }

    /** Настройка слушателя вознаграждающей рекламы ironsource */
    fun setupIronRewarded() {
        // Installs one IronSource rewarded listener for all shows; its results use the requestCode
        // field set by processWatchRewarded.
        IronSource.shouldTrackNetworkState(getApplication<Application>(), true)
        IronSource.setRewardedVideoListener(object : RewardedVideoLogger() {

            override fun onRewardedVideoAdClosed() {
                // A close counts as shown; whether it succeeds then depends on
                // onRewardedVideoAdRewarded having set rewardGranted before the posted check runs.
                onRewardedVideoEnded(
                    requestCode, true
                )
            }

            override fun onRewardedVideoAdOpened() {
                Logger.debug(
                    TAG, "onRewardedVideoAdOpened iron"
                )

                // Reset on open so a reward from an earlier video is not counted for this one.
                rewardGranted = false
            }

            override fun onRewardedVideoAdShowFailed(ironSourceError: IronSourceError) {
                Logger.debug(
                    TAG,
                    "onRewardedVideoAdShowFailed iron" + ironSourceError.errorMessage
                    + " code " + ironSourceError.errorCode
                )
                onRewardedVideoEnded(requestCode, false)
            }

            override fun onRewardedVideoAdRewarded(placement: Placement) {
                Logger.debug(
                    TAG, "onRewardedVideoAdRewarded iron" + placement.placementName
                            + " amount " + placement.rewardAmount
                )
                // The placement's reward amount is what gets added to the stored points.
                grantReward(placement.rewardAmount)
            }
        })
    }

    /**
     * Показ вознаграждающей рекламы выбранной сети или завершение без показа.
     * @param requestCode код запроса
     */
    fun processWatchRewarded(requestCode: Int) {
        // Stored for the IronSource listener; the CAS and AdMob paths capture the code in their
        // callbacks instead.
        this.requestCode = requestCode

        Logger.debug(TAG, "processWatchRewarded $requestCode")

        // The !! on rewardedAd in the AdMob branch relies on isRewardedAvailable having just
        // checked it for non-null in the same order of networks.
        if (isRewardedAvailable()) {
            when {
                AdNetworkChecker.isIronSource(getApplication<Application>()) -> IronSource.showRewardedVideo()
                AdNetworkChecker.isCasEnabled(getApplication<Application>()) -> showCasRewarded(requestCode)
                else -> showAdmobRewarded(rewardedAd!!, requestCode)
            }
        } else {
            // Without an ad, the flow ends as not shown and so reaches handleRewardedResult; for
            // code 5, for example, that still emits rewardClaimEvent. A preload follows so a later
            // request may find an ad.
            onRewardedVideoEnded(requestCode, false)
            preloadAd()
        }
    }

    /**
     * Показ вознаграждающей рекламы AdMob.
     */
    private fun showAdmobRewarded(rewardedAd: RewardedAd?, currentFlow: Int) {
        // A null ad leaves the call with no effect, and then no end event is posted for this flow.
        rewardedAd?.let { ad ->

            ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    setRewardedAd(null)
                    // Dismissal is the end signal for AdMob; the reward, if any, arrived earlier
                    // through onUserEarnedReward.
                    onRewardedVideoEnded(currentFlow, true)
                    preloadAd()
                    Logger.debug(TAG, "Ad was dismissed.")
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Logger.debug(TAG, "Ad failed to show.")
                    // The ad reference is kept on a show failure, so the same ad can be offered
                    // again.
                    onRewardedVideoEnded(currentFlow, rewardedVideoShown = false)
                }

                override fun onAdShowedFullScreenContent() {
                    Logger.debug(TAG, "Ad was shown.")
                    rewardGranted = false
                    // Cleared on show, so a second processWatchRewarded call cannot reuse an ad
                    // that is already being displayed.
                    setRewardedAd(null)
                }
            }

            val adOnRewardedListener = object : OnUserEarnedRewardListener {
                // Handle the reward.
                override fun onUserEarnedReward(reward: RewardItem) {
                    grantReward(reward.amount)
                }
            }

            // The wrapper pairs the ad with its reward listener so the observer of rewardAdEvent
            // can show it with an Activity.
            val rewardedAdWrapper = RewardedAdWrapper(ad, adOnRewardedListener)
            rewardAdEvent.setValue(rewardedAdWrapper)
        }
    }


    /**
     * Показ вознаграждающей рекламы CAS.
     */
    private fun showCasRewarded(currentFlow: Int) {
        // The view-model does not show the CAS ad itself; it emits this callback for an observer
        // to pass when showing.
        val adCallback: AdCallback = object : AdCallback {
            override fun onClicked() {}

            override fun onShown(ad: AdAgent) {
                Logger.debug(TAG, "onShown ")
                rewardGranted = false
            }

            override fun onShowFailed(message: String) {
                Logger.debug(TAG, "onShowFailed $message")
                onRewardedVideoEnded(currentFlow, false)
            }

            override fun onComplete() {
                Logger.debug(TAG, "onComplete ")
                // The amount comes from LicenseChecker rather than from the ad callback.
                grantReward(LicenseChecker.getRewardAmount(getApplication<Application>()))
            }

            override fun onClosed() { // load next ad
                Logger.debug(TAG, "onClosed ")
                // The next ad is requested before the result is dispatched; the result itself is
                // still posted, so it runs later on the main thread.
                preloadAd()
                onRewardedVideoEnded(currentFlow, true)
            }
        }
        adCallbackEvent.setValue(adCallback)
    }

    private fun setRewardedAd(rewardedAd: RewardedAd?) {
        this.rewardedAd = rewardedAd
    }

    /**
     * Начисление баллов за просмотр рекламы.
     * @param amount количество начисленных баллов
     */
    private fun grantReward(amount: Int) {
        // rewardGranted is what onRewardedVideoEnded's posted check reads. It is seen there as
        // long as this runs before that runnable. The reward adds to the points already stored.
        val application = getApplication<Application>()
        // Read-modify-write on stored points: example, 10 stored plus an amount of 5 stores 15.
        AdCounterStore.setRewardPoints(application, AdCounterStore.getRewardPoints(application) + amount)
        rewardGranted = true
    }
}

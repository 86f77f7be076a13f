package wrappers

import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd

/** A loaded rewarded ad with the listener its show must be given. */
class RewardedAdWrapper(val ad: RewardedAd, val listener: OnUserEarnedRewardListener)

// Stand-in for IronSource's placement (not served): its name and reward.
package com.ironsource.mediationsdk.model

class Placement(val placementName: String, val rewardAmount: Int)

package premium

/** The main screen's presenter contract, under the name the premium host uses. */
typealias PremiumUserActions = contract.PremiumUserActions

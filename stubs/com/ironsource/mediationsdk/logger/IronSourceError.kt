// Stand-in for IronSource's error (not served): a code and a message.
package com.ironsource.mediationsdk.logger

class IronSourceError(val errorCode: Int, val errorMessage: String)

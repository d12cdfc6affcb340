// Stand-in for the fingerprint recognition manager library (not served by any registry): the
// callback that FingerManager reports to.
package com.wcz.fingerprintrecognitionmanager.callback

abstract class SimpleFingerCallback {
    /** The finger was recognised. */
    open fun onSucceed() {}

    /** A finger was read but not recognised. */
    open fun onFailed() {}

    /** The enrolled fingerprints changed since the last FingerManager.updateFingerData. */
    open fun onChange() {}
}

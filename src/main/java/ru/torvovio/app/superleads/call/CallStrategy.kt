package ru.torvovio.app.superleads.call

/**
 * Handles how a call should actually be performed
 */
interface CallStrategy {

    /**
     * Returns nothing, so the implementation must report any outcome itself.
     */
    fun call(callInfo: CallInfo)
}

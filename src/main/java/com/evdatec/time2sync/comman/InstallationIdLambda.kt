package com.evdatec.time2sync.comman

/**
 * Passes the installation id on to [response], falling back to "1" when none is available.
 */
internal class InstallationIdLambda(
    private val response: (String) -> Unit
) : (String?) -> Unit {
    /**
     * Only null is replaced; an empty string passes through unchanged.
     */
    override fun invoke(it: String?) {
        response(it ?: "1")
    }
}

/*
 * Gives subclasses one coroutine scope, and cancelJob cancels everything launched in it.
 */
package ru.torvovio.app.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

abstract class JobInteractor {

    val job = Job()
    val scope = CoroutineScope(job)

    fun cancelJob() {
        job.cancel()
    }
}

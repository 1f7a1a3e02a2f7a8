package com.common.ext

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs block on the main thread in the ViewModel's scope; onError gets what it throws,
 * onComplete runs after it succeeds.
 */
fun ViewModel.launch(
    block: suspend CoroutineScope.() -> Unit,
    onError: (Throwable) -> Unit,
    onComplete: () -> Unit
): Job = viewModelScope.launch {
    try {
        block()
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        onError(e)
        return@launch
    }
    onComplete()
}

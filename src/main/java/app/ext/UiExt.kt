package app.ext

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Runs the block on the main thread (at once when already on it).
fun Activity.runOnUi(block: () -> Unit) = runOnUiThread(block)

// A coroutine on the main thread, cancelled with the screen.
fun LifecycleOwner.launchOnUi(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

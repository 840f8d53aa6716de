/*
 * Sealed, so a when over a result needs only the Success and Error branches.
 */
package com.wd.box.nishang.bean.base

/** The outcome of a server call. */
sealed class MXBJResultData<out T : Any> {
    data class Success<out T : Any>(val data: T) : MXBJResultData<T>()
    data class Error(val exception: Exception) : MXBJResultData<Nothing>()
}

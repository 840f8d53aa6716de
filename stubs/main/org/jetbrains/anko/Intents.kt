// Stand-in for the few Anko calls the app uses (Anko is not served): start activities with extras,
// colour resources on views.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent<T>(this, params))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(createIntent<T>(this, params), requestCode)

inline fun <reified T : Activity> createIntent(context: Context, params: Array<out Pair<String, Any?>>): Intent =
    Intent(context, T::class.java).putExtras(bundleOf(params))

fun bundleOf(params: Array<out Pair<String, Any?>>) = Bundle().apply {
    // A value of an unsupported, non-serializable type throws IllegalArgumentException here, where
    // Anko throws its own AnkoException.
    for ((key, value) in params) when (value) {
        null -> putSerializable(key, null)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is String -> putString(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalArgumentException("extra $key has unsupported type ${value.javaClass.name}")
    }
}

var View.backgroundColorResource: Int
    get() = throw UnsupportedOperationException("write-only")
    set(colorId) = setBackgroundColor(context.getColor(colorId))

var TextView.textColorResource: Int
    get() = throw UnsupportedOperationException("write-only")
    set(colorId) = setTextColor(context.getColor(colorId))

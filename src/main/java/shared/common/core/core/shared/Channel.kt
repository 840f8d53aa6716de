package shared.common.core.core.shared

import android.content.Context
import android.content.pm.PackageManager

/** The distribution channel, from the manifest's CHANNEL meta-data. */
fun channel(context: Context): String =
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.getString("CHANNEL") ?: ""

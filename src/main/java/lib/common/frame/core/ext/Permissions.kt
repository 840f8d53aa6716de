/*
 * Chooses the permission set for the running Android version and requests it on demand.
 * storagePermissions and cameraPermissions build the arrays that checkPermissions takes.
 * checkPermissions tests those permissions, registers a one-off result launcher and requests the
 * missing ones. It then either runs the callback or shows the tip that leads to the app's settings
 * page.
 */
package lib.common.frame.core.ext

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.wd.box.nishang.dialog.ShowPermissionsTipDialog

// Reading the album's photos.
fun storagePermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
    else arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

// Taking a picture into the album (before Android 10 that writes to shared storage).
fun cameraPermissions(): Array<String> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) arrayOf(Manifest.permission.CAMERA)
    else arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

/**
 * Runs onGranted once every permission is held, asking for the missing ones first. A refusal shows the
 * permission tip of tipType (1 camera, 2 storage, 3 location), whose button opens the app's settings.
 */
fun ComponentActivity.checkPermissions(permissions: Array<String>, tipType: Int, onGranted: () -> Unit) {
    // This is a lambda rather than a value, so the grant state is read again after the request
    // returns. all is true for an empty array, so an empty array runs onGranted at once.
    val granted = { permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED } }
    if (granted()) {
        onGranted()
        return
    }
    // Declared nullable first so that the result callback can refer to the launcher that register
    // returns.
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = activityResultRegistry.register("permissions_$tipType", ActivityResultContracts.RequestMultiplePermissions()) {
        // Unregistered on the first result, so each call uses its launcher exactly once.
        launcher?.unregister()
        if (granted()) {
            onGranted()
        } else {
            val tip = ShowPermissionsTipDialog(this)
            tip.setOnSelectButtonListener(object : ShowPermissionsTipDialog.OnSelectQuitListener {
                override fun onSelectQuit() {
                    startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
                }
            })
            tip.show()
            tip.setPermisstip(tipType)
        }
    }
    launcher.launch(permissions)
}

package app.common.base.base.permission

import androidx.fragment.app.FragmentActivity
import lib.common.frame.core.ext.cameraPermissions
import lib.common.frame.core.ext.checkPermissions
import lib.common.frame.core.ext.storagePermissions

// Camera and album, before taking or importing pictures.
fun FragmentActivity.requestPermission(onGranted: () -> Unit) = checkPermissions(cameraPermissions() + storagePermissions(), 2, onGranted)

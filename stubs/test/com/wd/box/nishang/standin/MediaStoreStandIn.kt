// Stand-in for the device's media store (Robolectric has none): the `media` provider's images, listed with
// their file path (_data), added by insert (a new file in the shared DCIM folder, which the content resolver's
// openOutputStream then writes) and removed by delete. Used by the tests and the host driver, which also put
// photos into it as a gallery app would.
package com.wd.box.nishang.standin

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Images.Media
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

class MediaStoreStandIn : ContentProvider() {
    private val images = LinkedHashMap<Long, File>()
    private var nextId = 1L

    override fun onCreate() = true

    /**
     * selection, args and sortOrder are ignored, and a null projection gives only these four
     * columns; the platform's media provider filters, sorts and returns all its columns.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(Media._ID, Media.DATA, Media.DISPLAY_NAME, Media.MIME_TYPE)
        val cursor = MatrixCursor(columns)
        for ((id, file) in images) {
            if (uri != Media.EXTERNAL_CONTENT_URI && ContentUris.parseId(uri) != id) continue
            cursor.addRow(columns.map {
                when (it) {
                    Media._ID -> id
                    Media.DATA -> file.path
                    Media.DISPLAY_NAME -> file.name
                    Media.MIME_TYPE -> mimeOf(file)
                    else -> null
                }
            })
        }
        return cursor
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val id = nextId++
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).apply { mkdirs() }
        val file = File(dir, "${id}_" + (values?.getAsString(Media.DISPLAY_NAME) ?: "IMG.jpg"))
        file.createNewFile()
        images[id] = file
        // what openFile would hand out: a ParcelFileDescriptor cannot be closed on this JVM (java.io not opened)
        return ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, id).also {
            shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
        }
    }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val file = images.remove(ContentUris.parseId(uri)) ?: return 0
        file.delete()
        return 1
    }

    /**
     * Changes nothing and reports no rows, where the platform's media store updates the matching
     * rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    override fun getType(uri: Uri): String? = images[ContentUris.parseId(uri)]?.let { mimeOf(it) }

    private fun mimeOf(file: File) = if (file.extension.lowercase() == "png") "image/png" else "image/jpeg"

    companion object {
        /** Makes this the `media` provider of the host (once per test or driver run). */
        fun register() {
            Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        }

        /** Puts a photo into the media store as a gallery app would; returns the path the store lists. */
        fun putPhoto(context: Context, photo: File): String {
            val uri = context.contentResolver.insert(Media.EXTERNAL_CONTENT_URI,
                ContentValues().apply { put(Media.DISPLAY_NAME, photo.name) })!!
            context.contentResolver.openOutputStream(uri)!!.use { out -> photo.inputStream().use { it.copyTo(out) } }
            context.contentResolver.query(uri, arrayOf(Media.DATA), null, null, null)!!.use {
                it.moveToFirst()
                return it.getString(0)
            }
        }
    }
}

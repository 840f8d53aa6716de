package lib.base.core.common.module.bill.storage

import android.util.Base64
import com.wd.box.nishang.util.SharedPrefs
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/**
 * The bill book's store (key "billInfoList"): a list of Serializable beans kept under a key in the app's
 * SharedPrefs, Java-serialized. Every bill screen reads and writes it, under the names get/getList/readList
 * and putList/writeList.
 */
class BillStorage private constructor() {

    /** null when nothing is stored under the key */
    @Suppress("UNCHECKED_CAST")
    fun <T> readList(key: String): MutableList<T>? {
        val text = SharedPrefs.getString(key) ?: return null
        return ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT))).use { it.readObject() as MutableList<T> }
    }

    fun writeList(key: String, list: List<*>) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(ArrayList(list)) }
        SharedPrefs.putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT))
    }

    fun <T> getList(key: String): MutableList<T>? = readList(key)

    fun <T> get(key: String): MutableList<T>? = readList(key)

    fun putList(key: String, list: List<*>) = writeList(key, list)

    companion object {
        private val instance = BillStorage()

        @JvmStatic
        fun getInstance() = instance
    }
}

/*
 * Works only on Linux /proc; set is synchronized so concurrent calls don't interleave their memory
 * writes.
 */
package com.wd.box.nishang.host

import java.io.File
import java.io.RandomAccessFile

/**
 * Names this JVM process the way Android's zygote names an app process: the package name, NUL-padded,
 * over the process's argument area (arg_start..arg_end of /proc/self/stat), so /proc/self/cmdline reads it.
 */
object ProcessName {

    @Synchronized
    fun set(name: String) {
        if (File("/proc/self/cmdline").readText().trimEnd('\u0000') == name) return
        // fields after the command name "(...)": state is field 3, arg_start field 48, arg_end field 49
        val stat = File("/proc/self/stat").readText()
        // The command name may contain spaces or ')', so fields start two characters after the
        // last ')'; index 0 is then field 3.
        val fields = stat.substring(stat.lastIndexOf(')') + 2).split(' ')
        val argStart = fields[48 - 3].toLong()
        val argEnd = fields[49 - 3].toLong()
        // Zero-filled to the area's full length, so leftover bytes of the old arguments read as
        // NUL; a name longer than the area makes copyInto throw.
        val bytes = ByteArray((argEnd - argStart).toInt())
        name.toByteArray().copyInto(bytes)
        RandomAccessFile("/proc/self/mem", "rw").use {
            it.seek(argStart)
            it.write(bytes)
        }
    }
}

/*
 * Converts Int and Long counts of bits, bytes and decimal or binary multiples of bytes into a
 * BitValue, which holds the amount as a bit count. It also reads memory figures from the system
 * and from the VM in megabytes. Every extension reduces to Long.bits: byte units multiply by 8,
 * decimal units by powers of 1000 and binary units by powers of 1024. The singular, plural and
 * abbreviated names of a unit compute the same value. The two memory functions wrap raw byte
 * counts with bytes and then read toMegaBytes, so every figure they return passes through
 * BitValue.
 */
package de.obnefen.agropartsmobile.utils

import android.app.ActivityManager
import android.content.Context


/**
 * Byte
 */
val Long.bits: BitValue
    get() = BitValue(this)
val Long.bit: BitValue
    get() = bits
/**
 * Int receivers widen to Long before any multiplication, so the Int forms give the same result as
 * the Long forms for every Int value.
 */
val Int.bits: BitValue
    get() = toLong().bits
val Int.bit: BitValue
    get() = toLong().bits
/**
 * A byte is 8 bits, so 3L.bytes gives BitValue(24); every larger unit below ends in the same * 8.
 */
val Long.bytes: BitValue
    get() = (this * 8).bits
val Long.byte: BitValue
    get() = (this * 8).bits
val Long.B: BitValue
    get() = (this * 8).bits
val Int.bytes: BitValue
    get() = (toLong() * 8).bits
val Int.byte: BitValue
    get() = (toLong() * 8).bits
val Int.B: BitValue
    get() = (toLong() * 8).bits

/**
 * Kibibyte
 */
val Long.kibibytes: BitValue
    get() = (this * 1024 * 8).bits
val Long.kibibyte: BitValue
    get() = (this * 1024 * 8).bits
val Long.KiB: BitValue
    get() = (this * 1024 * 8).bits

/**
 * Binary prefix: 1.KiB is 1024 * 8 = 8192 bits, against 1.KB = 1000 * 8 = 8000 bits below.
 */
val Int.kibibytes: BitValue
    get() = (toLong() * 1024 * 8).bits
val Int.kibibyte: BitValue
    get() = (toLong() * 1024 * 8).bits
val Int.KiB: BitValue
    get() = (toLong() * 1024 * 8).bits


/**
 * Kilobyte
 */
val Long.kilobytes: BitValue
    get() = (this * 1000 * 8).bits
val Long.kilobyte: BitValue
    get() = (this * 1000 * 8).bits
val Long.KB: BitValue
    get() = (this * 1000 * 8).bits

val Int.kilobytes: BitValue
    get() = (toLong() * 1000 * 8).bits
val Int.kilobyte: BitValue
    get() = (toLong() * 1000 * 8).bits
val Int.KB: BitValue
    get() = (toLong() * 1000 * 8).bits


/**
 * Mebibyte
 */
val Long.mebibytes: BitValue
    get() = (this * 1024 * 1024 * 8).bits
val Long.mebibyte: BitValue
    get() = (this * 1024 * 1024 * 8).bits
val Long.MiB: BitValue
    get() = (this * 1024 * 1024 * 8).bits

val Int.mebibytes: BitValue
    get() = (toLong() * 1024 * 1024 * 8).bits
val Int.mebibyte: BitValue
    get() = (toLong() * 1024 * 1024 * 8).bits
val Int.MiB: BitValue
    get() = (toLong() * 1024 * 1024 * 8).bits

/**
 * Megabyte
 */
val Long.megabytes: BitValue
    get() = (this * 1000 * 1000 * 8).bits
val Long.megabyte: BitValue
    get() = (this * 1000 * 1000 * 8).bits
val Long.MB: BitValue
    get() = (this * 1000 * 1000 * 8).bits

val Int.megabytes: BitValue
    get() = (toLong() * 1000 * 1000 * 8).bits
val Int.megabyte: BitValue
    get() = (toLong() * 1000 * 1000 * 8).bits
val Int.MB: BitValue
    get() = (toLong() * 1000 * 1000 * 8).bits


/**
 * Gibibyte
 */
val Long.gibibytes: BitValue
    get() = (this * 1024 * 1024 * 1024 * 8).bits
val Long.gibibyte: BitValue
    get() = (this * 1024 * 1024 * 1024 * 8).bits
val Long.GiB: BitValue
    get() = (this * 1024 * 1024 * 1024 * 8).bits

/**
 * Because toLong comes first, 2.GiB is 2 * 1024^3 * 8 = 17179869184 bits, well past Int.MAX_VALUE
 * but exact in a Long.
 */
val Int.gibibytes: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 8).bits
val Int.gibibyte: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 8).bits
val Int.GiB: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 8).bits

/**
 * Gigabyte
 */
val Long.gigabytes: BitValue
    get() = (this * 1000 * 1000 * 1000 * 8).bits
val Long.gigabyte: BitValue
    get() = (this * 1000 * 1000 * 1000 * 8).bits
val Long.GB: BitValue
    get() = (this * 1000 * 1000 * 1000 * 8).bits

val Int.gigabytes: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 8).bits
val Int.gigabyte: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 8).bits
val Int.GB: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 8).bits

/**
 * Tebibyte
 */
val Long.tebibytes: BitValue
    get() = (this * 1024 * 1024 * 1024 * 1024 * 8).bits
val Long.tebibyte: BitValue
    get() = (this * 1024 * 1024 * 1024 * 1024 * 8).bits
val Long.TiB: BitValue
    get() = (this * 1024 * 1024 * 1024 * 1024 * 8).bits

val Int.tebibytes: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 1024 * 8).bits
val Int.tebibyte: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 1024 * 8).bits
val Int.TiB: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 1024 * 8).bits

/**
 * Terabyte
 */
val Long.terabytes: BitValue
    get() = (this * 1000 * 1000 * 1000 * 1000 * 8).bits
val Long.terabyte: BitValue
    get() = (this * 1000 * 1000 * 1000 * 1000 * 8).bits
val Long.TB: BitValue
    get() = (this * 1000 * 1000 * 1000 * 1000 * 8).bits

val Int.terabytes: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 1000 * 8).bits
val Int.terabyte: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 1000 * 8).bits
val Int.TB: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 1000 * 8).bits

/**
 * Pebibyte
 */
val Long.pebibytes: BitValue
    get() = (this * 1024 * 1024 * 1024 * 1024 * 1024 * 8).bits
/**
 * Long multiplication wraps silently. 1024^5 * 8 is 2^53, so a receiver of 1024 or more pebibytes
 * passes Long.MAX_VALUE and yields a wrapped bit count. Likewise tebibytes stay exact only below
 * 2^20 units.
 */
val Long.pebibyte: BitValue
    get() = (this * 1024 * 1024 * 1024 * 1024 * 1024 * 8).bits
val Long.PiB: BitValue
    get() = (this * 1024 * 1024 * 1024 * 1024 * 1024 * 8).bits

val Int.pebibytes: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 1024 * 1024 * 8).bits
val Int.pebibyte: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 1024 * 1024 * 8).bits
val Int.PiB: BitValue
    get() = (toLong() * 1024 * 1024 * 1024 * 1024 * 1024 * 8).bits


/**
 * Petabyte
 */
val Long.petabytes: BitValue
    get() = (this * 1000 * 1000 * 1000 * 1000 * 1000 * 8).bits
/**
 * Here the factor is 8 * 10^15, so receivers above 1152 pass Long.MAX_VALUE (about 9.22 * 10^18)
 * and wrap.
 */
val Long.petabyte: BitValue
    get() = (this * 1000 * 1000 * 1000 * 1000 * 1000 * 8).bits
val Long.PB: BitValue
    get() = (this * 1000 * 1000 * 1000 * 1000 * 1000 * 8).bits

val Int.petabytes: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 1000 * 1000 * 8).bits
val Int.petabyte: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 1000 * 1000 * 8).bits
val Int.PB: BitValue
    get() = (toLong() * 1000 * 1000 * 1000 * 1000 * 1000 * 8).bits


/**
 * Reports the memory the system says is available across the device, not this process's heap,
 * converted from bytes through BitValue to whole megabytes.
 */
fun getAvailableMemory(context: Context): Long {
    val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memInfo = ActivityManager.MemoryInfo()
    // getMemoryInfo fills the passed MemoryInfo in place, so memInfo must be created first and
    // read only after this call.
    activityManager.getMemoryInfo(memInfo)
    return memInfo.availMem.bytes.toMegaBytes
}

/**
 * Returns a Pair<Int, String> depending on a memory usage
 * @param transform is a function which return a String depending on a memory usage
 * for the second element of the Pair
 */
fun getMemoryUsagePercent(
        transform: (total: Long, free: Long, max: Long, used: Long, percent: Int) -> String = {_,_,max,used,percent ->
                "$used / $max MB in use ($percent%)"
        }
): Pair<Int, String> {
    // These describe the VM heap: total is the heap allocated so far, free its unused part, and
    // max the ceiling it may grow to. Each is read in its own call and converted to megabytes
    // separately.
    val total = Runtime.getRuntime().totalMemory().bytes.toMegaBytes
    val free = Runtime.getRuntime().freeMemory().bytes.toMegaBytes
    val max = Runtime.getRuntime().maxMemory().bytes.toMegaBytes
    // Used heap is derived after conversion, so total 48 and free 12 give 36 MB.
    val used = total - free
    // Percent of the ceiling, truncated: used 36 of max 256 gives 14.0625, reported as 14. If max
    // converts to 0, the Double division gives Infinity (toInt yields Int.MAX_VALUE), or NaN when
    // used is also 0 (toInt yields 0).
    val percent = (used.toDouble() / max * 100).toInt()
    // The same percent is returned as the first element and passed to transform, so callers can
    // test the number while showing the text. The default transform ignores total and free.
    return percent to transform(total, free, max, used, percent)
}

package de.obnefen.agropartsmobile.utils

/**
 * A memory amount held as a bit count (see MemoryExtFun.kt for the units that create it).
 */
class BitValue(val bits: Long) {

    /** Decimal megabytes (1 MB = 1000 * 1000 bytes), rounded down. */
    val toMegaBytes: Long
        get() = bits / 8 / 1000 / 1000
}

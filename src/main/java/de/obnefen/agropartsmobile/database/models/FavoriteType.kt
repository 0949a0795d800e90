/*
 * Gives each favorite kind an int value that is its ordinal plus 1.
 */
package de.obnefen.agropartsmobile.database.models

/**
 * DO NOT CHANGE ANYTHING HERE
 */
enum class FavoriteType {
    PART, TABLES, VEHICLES, VEHICLE_FLEET, SEARCH_RESULT;

    val value: Int
        get() = this.ordinal + 1

    companion object {

        private val ENUMS = FavoriteType.values()

        /**
         * Reverses value: of(5) gives SEARCH_RESULT, while 0 or 6 throws. Reordering the constants
         * changes both mappings.
         */
        fun of(type: Int): FavoriteType {
            if (type < 1 || type > ENUMS.size) {
                throw RuntimeException("Invalid value for FavoriteType: " + type)
            }
            return ENUMS[type - 1]
        }
    }
}

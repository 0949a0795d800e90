package de.obnefen.agropartsmobile.database.converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converters that store a Date as its epoch milliseconds.
 */
class DateConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}

/*
 * Room type converters that store each of ten model types as a JSON text column and rebuild it on
 * read, using Gson with a TypeToken for the exact class. Every type has a from/to pair that must
 * stay symmetric: the from method serializes and the to method deserializes the same class. Null
 * maps to null in both directions, so nullable columns round-trip. A new Gson is built on every
 * call, so the methods share no state. Room chooses a converter by parameter and return type, so
 * each type needs exactly one pair.
 */
package de.obnefen.agropartsmobile.database.converters

import androidx.room.TypeConverter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.obnefen.agropartsmobile.database.models.Attribute
import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.Comment
import de.obnefen.agropartsmobile.database.models.Description
import de.obnefen.agropartsmobile.database.models.Hotspot
import de.obnefen.agropartsmobile.database.models.Name
import de.obnefen.agropartsmobile.database.models.SerialText
import de.obnefen.agropartsmobile.database.models.TextProperty
import de.obnefen.agropartsmobile.database.models.VehicleType

class TextConverter {

    /**
     * The let call skips Gson when value is null and returns null, so the column stores SQL NULL
     * rather than the JSON text null.
     */
    @TypeConverter
    fun fromSerialText(value: SerialText?): String? {
        return value?.let {
            // For a non-generic class this TypeToken gives the same Type as the plain class; the
            // anonymous subclass is how Gson captures it.
            val type = object : TypeToken<SerialText>() {}.type
            Gson().toJson(it, type)
        }
    }

    /**
     * Malformed stored text makes Gson throw JsonSyntaxException, which then escapes from the Room
     * query that read the row.
     */
    @TypeConverter
    fun toSerialText(json: String?): SerialText? {
        return json?.let {
            val type = object : TypeToken<SerialText>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    fun fromVehicleType(value: VehicleType?): String? {
        return value?.let {
            val type = object : TypeToken<VehicleType>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toVehicleType(json: String?): VehicleType? {
        return json?.let {
            val type = object : TypeToken<VehicleType>() {}.type
            Gson().fromJson(it, type)
        }
    }

    /**
     * Worked round trip: a null Comment gives null here, the column is NULL, and toComment(null)
     * returns null again.
     */
    @TypeConverter
    fun fromComment(value: Comment?): String? {
        return value?.let {
            val type = object : TypeToken<Comment>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toComment(json: String?): Comment? {
        return json?.let {
            val type = object : TypeToken<Comment>() {}.type
            Gson().fromJson(it, type)
        }
    }

    /**
     * JSON keys are the model's field names as Gson sees them, so renaming a field changes the key
     * written, and rows saved under the old key no longer fill that field on read.
     */
    @TypeConverter
    fun fromName(value: Name?): String? {
        return value?.let {
            val type = object : TypeToken<Name>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toName(json: String?): Name? {
        return json?.let {
            val type = object : TypeToken<Name>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    fun fromDescription(value: Description?): String? {
        return value?.let {
            val type = object : TypeToken<Description>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toDescription(json: String?): Description? {
        return json?.let {
            val type = object : TypeToken<Description>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    fun fromCatalogDescriptor(value: CatalogDescriptor?): String? {
        return value?.let {
            val type = object : TypeToken<CatalogDescriptor>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toCatalogDescriptor(json: String?): CatalogDescriptor? {
        return json?.let {
            val type = object : TypeToken<CatalogDescriptor>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    fun fromHotspot(value: Hotspot?): String? {
        return value?.let {
            val type = object : TypeToken<Hotspot>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toHotspot(json: String?): Hotspot? {
        return json?.let {
            val type = object : TypeToken<Hotspot>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    fun fromCategory(value: Category?): String? {
        return value?.let {
            val type = object : TypeToken<Category>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toCategory(json: String?): Category? {
        return json?.let {
            val type = object : TypeToken<Category>() {}.type
            Gson().fromJson(it, type)
        }
    }

    @TypeConverter
    fun fromTextProperty(value: TextProperty?): String? {
        return value?.let {
            val type = object : TypeToken<TextProperty>() {}.type
            Gson().toJson(it, type)
        }
    }

    @TypeConverter
    fun toTextProperty(json: String?): TextProperty? {
        return json?.let {
            val type = object : TypeToken<TextProperty>() {}.type
            Gson().fromJson(it, type)
        }
    }

    /**
     * Behaves the same as the other from methods; only the parameter name differs.
     */
    @TypeConverter
    fun fromAttribute(attribute: Attribute?): String? {
        return attribute?.let {
            val type = object : TypeToken<Attribute>() {}.type
            Gson().toJson(it, type)
        }
    }

    /**
     * Like every to method, this returns null for a null column without calling Gson.
     */
    @TypeConverter
    fun toAttribute(json: String?): Attribute? {
        return json?.let {
            val type = object : TypeToken<Attribute>() {}.type
            Gson().fromJson(it, type)
        }
    }

}

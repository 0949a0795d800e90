/*
 * Groups categories under a catalog. The Room row keeps only its own id and a catalogId that
 * cascades from Catalog. The inline category children of the XML element are parsed into a list
 * that is not stored.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Entity(
        tableName = CategorySet.TABLE_NAME,
        foreignKeys = [
            ForeignKey(entity = Catalog::class, parentColumns = ["catalogId"], childColumns = ["catalogId"],
                    onDelete = ForeignKey.CASCADE, onUpdate = ForeignKey.CASCADE)
        ]
)
@Root(name = "category-set", strict = false)
class CategorySet {

    companion object {
        const val TABLE_NAME = "CATEGORY_SET"

        @JvmStatic
        fun populate(): List<CategorySet> {
            // Makes one sample set with every field left null.
            return listOf(CategorySet())
        }
    }

    var catalogId: Long? = null

    @field:ElementList(inline = true, name = "category", required = false)
    @Ignore
    var category: List<Category>? = null

    @PrimaryKey
    var categorySetId: Long? = null
}

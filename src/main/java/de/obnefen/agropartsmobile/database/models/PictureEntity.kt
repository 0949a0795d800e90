/*
 * Links a picture-entity XML element to a stored Picture. The XML id text lands in
 * pictureReference, while the numeric pictureId column points at the Picture table and follows its
 * updates and deletes.
 */
package de.obnefen.agropartsmobile.database.models

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.ForeignKey.CASCADE
import androidx.room.Ignore
import androidx.room.PrimaryKey
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "picture-entity", strict = false)
@Entity(tableName = PictureEntity.TABLE_NAME, foreignKeys = [ForeignKey(
    entity = Picture::class,
    parentColumns = ["pictureId"],
    childColumns = ["pictureId"],
    onUpdate = CASCADE,
    onDelete = CASCADE
)]
)
class PictureEntity {

    @PrimaryKey
    var id: Long? = null

    /**
     * Separate from the primary key id above.
     */
    @field:Element(name = "id", required = false)
    var pictureReference: String? = null

    /**
     * The nested picture is read from XML, but Room does not store it.
     */
    @field:org.simpleframework.xml.Element(name = "picture", required = false)
    @Ignore
    var picture: Picture? = null

    var pictureId: Long? = null

    companion object {
        const val TABLE_NAME = "PICTURE_ENTITY"
    }
}

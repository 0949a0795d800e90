/*
 * Reads and writes pictures, their hotspots and picture entities through three DAOs from the
 * application-wide database module. Picture entities link a string reference to a picture id.
 * getPictureByReferenceId resolves a picture in two steps, first the entity and then the picture.
 */
package de.obnefen.agropartsmobile.data.repository

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.models.Hotspot
import de.obnefen.agropartsmobile.database.models.Picture
import de.obnefen.agropartsmobile.database.models.PictureEntity

class PictureRepository () {

    private val databaseModule = AgropartsApplication.databaseModule

    private val pictureDao = this.databaseModule.providePictureDao()

    private val pictureEntityDao = this.databaseModule.providePictureEntityDao()

    private val hotspotDao = this.databaseModule.provideHotspotDao()

    fun getPicture(pictureId: Long): Picture {
        return pictureDao.getPicture(pictureId)
    }

    fun savePicture(picture: Picture): Long {
        return pictureDao.create(picture)
    }

    fun deletePicture(pictureId: Long) {
        // Loads the picture by id first, because the DAO's delete takes the entity rather than the
        // id.
        pictureDao.delete(pictureDao.getPicture(pictureId))
    }

    fun getHotspots(id: Long): List<Hotspot> {
        return hotspotDao.getHotspotsByPicture(id)
    }

    fun getHotspotByReference(reference: String): Hotspot {
        return hotspotDao.getHotspotByReference(reference)
    }

    /**
     * Saves one hotspot per call despite the plural name, returning the DAO's Long.
     */
    fun saveHotspots(hotspot: Hotspot): Long {
        return hotspotDao.create(hotspot)
    }

    fun savePictureEntity(pictureEntity: PictureEntity): Long {
        return pictureEntityDao.create(pictureEntity)
    }

    /**
     * Yields null when no entity matches the reference or the entity carries no picture id;
     * otherwise the picture is loaded by that id.
     */
    fun getPictureByReferenceId(referenceId: String): Picture? {
        val pictureId = pictureEntityDao.getPictureEntityByPictureReference(referenceId)?.pictureId
        var picture: Picture? = null
        if (pictureId != null) {
            picture = pictureDao.getPicture(pictureId)
        }
        return picture
    }
}

/*
 * Gives the part-sets screen access to the part and part-set DAOs taken from the application's
 * DatabaseModule. Each call goes straight to a DAO on the calling thread, with no caching or
 * thread switching.
 */
package de.obnefen.agropartsmobile.ui.part_sets

import de.obnefen.agropartsmobile.AgropartsApplication
import de.obnefen.agropartsmobile.database.DatabaseModule
import de.obnefen.agropartsmobile.database.dao.PartDao
import de.obnefen.agropartsmobile.database.dao.PartSetDao
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.PartSet

class PartSetsRepository {

    /**
     * Read once when the repository is constructed, and both DAOs are fetched from it right away.
     */
    private val databaseModule: DatabaseModule = AgropartsApplication.databaseModule
    private val partDao: PartDao = databaseModule.providePartDao()
    private val partSetsDao: PartSetDao = databaseModule.providePartSetDao()

    /**
     * The result is whatever the DAO returns, with nothing filtered or sorted here.
     */
    fun getPartSets(): List<PartSet> = partSetsDao.readAll()

    fun getPartSetsByCategoryId(id: Long): List<PartSet> = partSetsDao.readPartSetsByCategoryId(id)

    fun getPartSetsById(id: Long): PartSet = partSetsDao.readPartSetsById(id)

    fun createPartSet(partSet: PartSet) {
        partSetsDao.create(partSet)
    }

    fun createPart(part: Part) {
        partDao.create(part)
    }

}

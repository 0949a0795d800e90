/*
 * Keeps a reference to the shared database module and defines no operations.
 */
package de.obnefen.agropartsmobile.data.repository

import de.obnefen.agropartsmobile.AgropartsApplication

class FavoritesRepository {

    private val databaseModule = AgropartsApplication.databaseModule

}

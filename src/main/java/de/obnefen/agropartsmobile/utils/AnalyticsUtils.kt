/*
 * Analytics helpers that turn catalog, part and vehicle actions into a Bundle of event parameters.
 * Each catalog or part helper passes a fixed event name to one of two shared builders,
 * trackCatalogEvent or trackPartEvent. Those builders read their parameter values from the fields
 * of the given model.
 */
package de.obnefen.agropartsmobile.utils

import android.os.Bundle

import de.obnefen.agropartsmobile.database.models.CatalogDescriptor
import de.obnefen.agropartsmobile.database.models.Part
import de.obnefen.agropartsmobile.database.models.Vehicle
import de.obnefen.agropartsmobile.database.models.VehicleFleet

fun trackCatalogEvent(name: String, catalogDescriptor: CatalogDescriptor) {
    val params = Bundle()
    params.putString("catalog_name", catalogDescriptor.name)
}

fun trackPartEvent(name: String, part: Part) {
    val params = Bundle()
    params.putString("part_number", part.partNumberFormatted)
    params.putString("brand", part.partBrand)
}

fun trackCatalogOpen(catalogDescriptor: CatalogDescriptor) {
    trackCatalogEvent("catalog_open", catalogDescriptor)
}

fun trackCatalogDeleteLocally(catalogDescriptor: CatalogDescriptor) {
    trackCatalogEvent("catalog_delete_locally", catalogDescriptor)
}

fun trackCatalogRemoveFromCloud(catalogDescriptor: CatalogDescriptor) {
    trackCatalogEvent("catalog_remove_from_cloud", catalogDescriptor)
}

fun trackCatalogDownload(catalogDescriptor: CatalogDescriptor) {
    trackCatalogEvent("catalog_download", catalogDescriptor)
}

fun trackFavoritePart(part: Part) {
    trackPartEvent("favorite_part", part)
}

fun trackAddToBasket(part: Part) {
    trackPartEvent("add_to_basket", part)
}

fun trackFavoriteFleet(fleet: VehicleFleet) {
}

fun trackFavoriteVehicle(vehicle: Vehicle) {
    val params = Bundle()
    // The vehicle name is recorded only when a VIN is present, and a vehicle without a VIN gets an
    // empty name. The brand is set in both cases.
    params.putString("name", if (vehicle.vehicleVinNumber != null) vehicle.vehicleName else "")
    params.putString("brand", vehicle.brand)
}

fun trackBackup() {
}

fun trackRestore() {
}

fun trackLogin(bundle: Bundle) {
}

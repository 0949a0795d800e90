/*
 * Saves a parsed catalog tree through the given repositories, top-down, so that each row is stored
 * before its children and each child carries the id its parent's save returned. saveCatalog stores
 * the catalog and looks up the vehicle's brand name. createMainCategory stores the category set
 * and each main category. createCategory stores pictures and the category, then reaches part sets
 * either through parseInnerSet or directly, depending on the brand. createPartSet stores the part
 * set and its parts. The brand name decides which attributes are read and is written onto every
 * part, and all model objects are changed in place before they are saved.
 */
package de.obnefen.agropartsmobile.data

import de.obnefen.agropartsmobile.data.repository.BrandRepository
import de.obnefen.agropartsmobile.data.repository.CatalogRepository
import de.obnefen.agropartsmobile.data.repository.PictureRepository
import de.obnefen.agropartsmobile.data.repository.VehicleRepository
import de.obnefen.agropartsmobile.database.models.Catalog
import de.obnefen.agropartsmobile.database.models.Category
import de.obnefen.agropartsmobile.database.models.CategorySet
import de.obnefen.agropartsmobile.database.models.Comment
import de.obnefen.agropartsmobile.database.models.Description
import de.obnefen.agropartsmobile.ui.categories.CategoriesRepository
import de.obnefen.agropartsmobile.ui.parts.PartsRepository

object CatalogUtil {
    /**
     * The owning ids are set on the catalog before it is saved, so the stored row already holds
     * them; the returned catalogId is then passed down to the category set and to every main
     * category.
     */
    fun saveCatalog(
        userId: Long?,
        vehicleId: Long,
        catalogDescriptorId: Long,
        catalog: Catalog,
        catalogRepository: CatalogRepository,
        vehicleRepository: VehicleRepository,
        brandRepository: BrandRepository,
        categoriesRepository: CategoriesRepository,
        pictureRepository: PictureRepository,
        partsRepository: PartsRepository
    ) {

        catalog.vehicleId = vehicleId
        catalog.catalogDescriptorId = catalogDescriptorId

        // Save catalog
        val catalogId = catalogRepository.saveCatalog(catalog)

        // brandName is null when the vehicle has no brand id or the brand lookup yields null;
        // every brand comparison below then takes the non-special branch.
        val vehicle = vehicleRepository.getVehicle(vehicleId)
        val brandName =
            vehicle.brandId?.let {
                brandRepository.getBrandById(it)
            }?.brandName

        // Save categories
        createMainCategory(
            catalog.categorySet,
            catalogId,
            brandName,
            categoriesRepository,
            pictureRepository,
            partsRepository,
            userId,
        )
    }

    /**
     * A null category set saves nothing; otherwise the set is saved first, because its generated
     * id must be on every main category before that category is saved.
     */
    private fun createMainCategory(
        categorySet: CategorySet?,
        catalogId: Long,
        brandName: String?,
        categoriesRepository: CategoriesRepository,
        pictureRepository: PictureRepository,
        partsRepository: PartsRepository,
        userId: Long?
    ) {
        categorySet?.let {
            it.catalogId = catalogId
            val categorySetId = categoriesRepository.createCategorySet(it)
            it.category?.forEach { mainCategoryLine ->
                mainCategoryLine.catalogId = catalogId
                mainCategoryLine.categorySetId = categorySetId
                mainCategoryLine.categorySet.let {
                    mainCategoryLine.parentCategoryId = -1
                }
                // Only for the one brand compared here are position attributes turned into a
                // description; for every brand, hotspot_number is copied into hotspotNumber.
                if (brandName == "Lemken") {
                    mainCategoryLine.attribute?.forEach { attribute ->
                        if (attribute.name == "hotspot_number") {
                            mainCategoryLine.hotspotNumber = attribute.value?.text
                        }
                        // num_position overwrites any description already set, whatever its place
                        // in the attribute list, so it wins over field_position; if its value is
                        // null, the description becomes null again.
                        if (attribute.name == "num_position") {
                            mainCategoryLine.description =
                                attribute.value?.text?.let { attrValue ->
                                    Description(
                                        attrValue
                                    )
                                }
                        }
                        // field_position fills the description only while none is set. For
                        // example, with field_position "3" alone the description is "3", while
                        // adding num_position "7" gives "7".
                        if (attribute.name == "field_position" && mainCategoryLine.description == null) {
                            mainCategoryLine.description =
                                attribute.value?.text?.let { attrValue ->
                                    Description(
                                        attrValue
                                    )
                                }
                        }
                    }
                } else {
                    mainCategoryLine.attribute?.forEach { attribute ->
                        if (attribute.name == "hotspot_number") {
                            mainCategoryLine.hotspotNumber = attribute.value?.text
                        }
                    }
                }
                // A null brand name is passed on as well; the category and its parts are saved
                // without a brand.
                createCategory(
                    mainCategoryLine,
                    brandName,
                    pictureRepository,
                    categoriesRepository,
                    partsRepository,
                    userId,
                )
            }
        }
    }

    /**
     * The picture is saved before the category so pictureId is set when createCategory stores the
     * row; each hotspot then gets that pictureId before it is saved.
     */
    private fun createCategory(
        category: Category,
        brandName: String?,
        pictureRepository: PictureRepository,
        categoriesRepository: CategoriesRepository,
        partsRepository: PartsRepository,
        userId: Long?
    ) {
        if (category.picture != null) {
            category.pictureId = pictureRepository.savePicture(category.picture!!)
            category.picture!!.hotspots?.forEach {
                it.pictureId = category.pictureId!!
                pictureRepository.saveHotspots(it)
            }
        }
        // The returned categoryId becomes the categoryId of every part set and part saved below
        // this category.
        val categoryId = categoriesRepository.createCategory(category)
        val subCategories = category.categorySet?.category
        if (subCategories != null) {
            // For other brands, the part set sits one level deeper and is found by parseInnerSet;
            // for the compared brand, each sub-category holds its own part set and goes straight
            // to createPartSet.
            if (brandName != "Lemken") {
                subCategories.forEach {
                    parseInnerSet(
                        it.categorySet,
                        it,
                        categoryId,
                        brandName,
                        userId,
                        pictureRepository,
                        partsRepository
                    )
                }
            } else {
                subCategories.forEach { cat ->
                    var fieldPosition: String? = null
                    var extraNameFix: String? = null
                    // Attributes are read in list order, so a later extra_namefix0 replaces any
                    // text gathered before it.
                    cat.attribute?.forEach { attribute ->
                        if (attribute.name == "num_position") {
                            fieldPosition = attribute.value?.text
                        }
                        if (attribute.name == "field_position" && fieldPosition.isNullOrEmpty()) {
                            fieldPosition = attribute.value?.text
                        }
                        if (attribute.name == "extra_namefix0") {
                            extraNameFix = attribute.value?.text
                        }
                        // Each extra_namefix is joined with a space. For example, extra_namefix0
                        // "A", then extra_namefix "B" and "C", gives "A B C".
                        if (attribute.name == "extra_namefix") {
                            if (extraNameFix.isNullOrEmpty()) {
                                extraNameFix = attribute.value?.text
                            } else {
                                extraNameFix = extraNameFix + " " + attribute.value?.text
                            }
                        }
                    }
                    createPartSet(
                        cat,
                        categoryId,
                        brandName,
                        fieldPosition,
                        extraNameFix,
                        userId,
                        pictureRepository,
                        partsRepository
                    )
                }
            }
        }
    }

    /**
     * Position and name-fix values always come from the outer category cat, even when the part set
     * is taken from its first inner category.
     */
    private fun parseInnerSet(
        innerSet: CategorySet?,
        cat: Category,
        categoryId: Long,
        brandName: String?,
        currentUserId: Long?,
        pictureRepository: PictureRepository,
        partsRepository: PartsRepository
    ) {
        // Only the first inner category is used, except for the brand matched here, which uses the
        // outer category itself. An empty inner list saves nothing here.
        val category = if (brandName != "Hardi") innerSet?.category?.firstOrNull() else cat
        // Declared as vals without a value so the block below can assign each exactly once; the
        // mutable vars are needed because the forEach lambda updates them.
        val fieldPos: String?
        val exNameF: String?
        cat.let {
            var fieldPosition: String? = null
            var extraNameFix: String? = null
            it.attribute?.forEach { attribute ->
                    if (attribute.name == "num_position") {
                        fieldPosition = attribute.value?.text
                    }
                    if (attribute.name == "field_position" && fieldPosition.isNullOrEmpty()) {
                        fieldPosition = attribute.value?.text
                    }
                    if (attribute.name == "extra_namefix0") {
                        extraNameFix = attribute.value?.text
                    }
                    if (attribute.name == "extra_namefix") {
                        if (extraNameFix.isNullOrEmpty()) {
                            extraNameFix = attribute.value?.text
                        } else {
                            extraNameFix = extraNameFix + " " + attribute.value?.text
                        }
                    }
            }
            fieldPos = fieldPosition
            exNameF = extraNameFix
        }

        // category is null when the inner set or its list is null or empty, and then no part set
        // is saved.
        category?.let { cat ->
            createPartSet(cat, categoryId, brandName, fieldPos, exNameF, currentUserId, pictureRepository, partsRepository)
        }
    }

    /**
     * Nothing is saved when the category has no part set; otherwise the picture, the part set and
     * then each part are saved in that order.
     */
    private fun createPartSet(
        category: Category,
        categoryId: Long,
        brandName: String?,
        fieldPosition: String?,
        extraNameFix: String?,
        currentUserId: Long?,
        pictureRepository: PictureRepository,
        partsRepository: PartsRepository
    ) {

        category.partSet?.let { partSetEntry ->
            if (category.picture != null) {
                // The picture and its hotspots are saved first so the part set row is stored with
                // a pictureId.
                partSetEntry.pictureId = pictureRepository.savePicture(category.picture!!)
                category.picture!!.hotspots?.forEach {
                    it.pictureId = partSetEntry.pictureId!!
                    pictureRepository.saveHotspots(it)
                }
            }
            partSetEntry.categoryId = categoryId
            partSetEntry.name = category.name
            partSetEntry.fieldPosition = fieldPosition
            partSetEntry.extraNameFix = extraNameFix
            // The returned partSetId links every part below to this set.
            val partSetId = partsRepository.savePartSet(partSetEntry)

            partSetEntry.part?.let { parts ->
                parts.forEach { part ->
                    part.categoryId = categoryId
                    part.partSetId = partSetId
                    part.partBrand = brandName
                    part.userId = currentUserId

                    // An id_serial attribute marks both the part and its set as colored and puts
                    // the saved id on the entry, so the later updatePartSet call carries it.
                    part.attribute?.forEach { attribute ->
                        if (attribute.name == "id_serial") {
                            part.colored = true
                            partSetEntry.colored = true
                            partSetEntry.partSetId = partSetId
                        }
                        if (attribute.name == "extra_namefix0") {
                            // The comment combines the name-fix text with the serial range. For
                            // example, text "Ab", serialFrom 100 and serialUntil 200 give "Ab
                            // 100-200"; empty text with only serialUntil 200 gives "-200".
                            var commentText = attribute.value?.text ?: ""
                            if (commentText.isNotEmpty()) {
                                commentText += " "
                            }
                            part.serialFrom?.let { from ->
                                commentText += from
                            }
                            part.serialUntil?.let { until ->
                                commentText = "$commentText-$until"
                            }
                            part.comment = Comment(commentText)
                        }
                    }
                    // All whitespace is removed from part numbers, for example "AB 12 34" becomes
                    // "AB1234"; a null part number stays null.
                    part.partNumber = part.partNumber?.replace("\\s".toRegex(), "")
                    partsRepository.savePart(part)
                    // The part set is updated after every saved part, so a colored flag set by any
                    // part is stored, even though this repeats the update once per part.
                    partsRepository.updatePartSet(partSetEntry)
                }
            }
        }
    }
}

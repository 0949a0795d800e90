/*
 * Checks that XML from the catalog server binds, through simple-xml's Persister, onto the app's
 * model classes: a session response, a catalog with its category tree, pictures, hotspots, parts,
 * appendix and descriptor, and a catalog relation set together with a web shop status. Each test
 * reads one inline XML string into one root class and follows nullable chains to the bound fields.
 */
package de.obnefen.agropartsmobile.data

import de.obnefen.agropartsmobile.database.models.Catalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.simpleframework.xml.core.Persister

/** The XML the app exchanges with the catalog server binds to its model classes (simple-xml). */
class ModelXmlTest {
    /**
     * One Persister serves all three tests, and each read builds a fresh object from its own
     * string.
     */
    private val serializer = Persister()

    @Test
    fun loginResponseCarriesTokenCountryAndBrandSet() {
        // The agroparts-token element's text is read back from the password property, so this test
        // pins that element-to-field mapping.
        val response = serializer.read(LoginResponse::class.java, """
            <provide-session-response><code>OK</code><agroparts-token>T-1</agroparts-token>
            <country><text>AT</text></country>
            <authorization><subscription-mode>PREMIUM</subscription-mode><service-set><service><text>catalog</text></service></service-set>
            <brand-set><brand><text>krone</text></brand><brand><text>lemken</text></brand></brand-set></authorization>
            </provide-session-response>""")
        assertEquals("T-1", response.password)
        assertEquals("AT", response.country?.text)
        // The two brand elements become a list in document order, so the mapped texts must equal
        // krone followed by lemken.
        assertEquals(listOf("krone", "lemken"), response.authorization?.brandSet?.map { it.text })
    }

    @Test
    fun catalogBindsCategoryTreePictureHotspotsAndAppendix() {
        // The nested picture element holds the image data, while its siblings hold the height,
        // width, scale and hotspots that the assertions below read.
        val catalog = serializer.read(Catalog::class.java, """
            <catalog><category-set><category><name><text>Frame</text><local-label><text>Rahmen</text><country>de</country></local-label></name>
            <hotspot_number>1</hotspot_number>
            <picture><picture>iVBORw0K</picture><height>20</height><width>30</width><max-scale-number>2.0</max-scale-number>
            <hotspots><reference>7</reference><x>1.0</x><y>2.0</y><width>3.0</width><height>4.0</height></hotspots></picture>
            <part-set><part><part-number>12 34</part-number><hotspot-id>7</hotspot-id><name><text>Bolt</text></name></part></part-set>
            </category></category-set>
            <appendix><picture-entity><id>A-1</id><picture><picture>iVBORw0K</picture><height>1</height><width>1</width><max-scale-number>1.0</max-scale-number></picture></picture-entity></appendix>
            <descriptor><identifier>KN-1</identifier><catalog-size>1000</catalog-size><connected>true</connected></descriptor></catalog>""")
        // single() fails unless exactly one category was bound, so a second or missing category
        // element breaks the test here.
        val category = catalog.categorySet!!.category!!.single()
        assertEquals("Rahmen", category.name!!.localLabel!!.single().text)
        // The width element's text 30 is converted to the Int property pictureWidth.
        assertEquals(30, category.picture!!.pictureWidth)
        // The hotspot reference and the part's hotspot-id both stay as the string "7", and that
        // equal value is what ties the part to the hotspot.
        assertEquals("7", category.picture!!.hotspots!!.single().reference)
        assertEquals("7", category.partSet!!.part!!.single().hotspotId)
        // The appendix's picture-entity id binds to pictureReference.
        assertEquals("A-1", catalog.appendix!!.single().pictureReference)
        // The catalog-size text 1000 is read as a Long.
        assertEquals(1000L, catalog.descriptor!!.catalogSize)
    }

    @Test
    fun relationSetAndWebShopStatusBind() {
        val set = serializer.read(CatalogDescriptorUserRelationSet::class.java, """
            <catalog-descriptor-user-relation-set><catalog-descriptor-user-relation>
            <catalog-descriptor><identifier>KN-1</identifier><status>AVAILABLE</status><connected>true</connected></catalog-descriptor>
            <connected>true</connected></catalog-descriptor-user-relation></catalog-descriptor-user-relation-set>""")
        // The relation list is reached without a safe call, and single() requires exactly one
        // relation element.
        val relation = set.catalogDescriptionUserRelationSet.single()
        assertEquals("AVAILABLE", relation.catalogDescriptor?.status)
        // connected is a nullable Boolean here, so a missing element would throw at the !! rather
        // than fail the assertion.
        assertTrue(relation.connected!!)
        // The root element webshop-descriptor binds to WebShopStatus, and its status text is kept
        // as a string.
        val shop = serializer.read(WebShopStatus::class.java, "<webshop-descriptor><status>OK</status></webshop-descriptor>")
        assertEquals("OK", shop.status)
    }
}


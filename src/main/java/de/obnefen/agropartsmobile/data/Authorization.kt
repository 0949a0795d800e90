/*
 * Binds the authorization XML element to a data class of subscription mode, services and brands,
 * which Simple XML builds through its constructor.
 */
package de.obnefen.agropartsmobile.data

import de.obnefen.agropartsmobile.database.models.Brand
import de.obnefen.agropartsmobile.database.models.Service
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * Parsing is strict, so an unknown child element fails deserialization, and none of the three
 * children is marked optional.
 */
@Root(name = "authorization")
data class Authorization (

        @field:Element(name = "subscription-mode")
        @param:Element(name = "subscription-mode")
        var subscriptionMode: String,

        @field:ElementList(name = "service-set")
        @param:ElementList(name = "service-set")
        var serviceSet: List<Service>,

        @field:ElementList(name = "brand-set")
        @param:ElementList(name = "brand-set")
        var brandSet: List<Brand>?
)

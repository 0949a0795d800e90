/*
 * Exposes a fragment's viewModel as a mutable property reference: get reads the field from the
 * bound fragment, and set writes it after casting, which throws for any value that is not a
 * VehicleDetailsViewModel.
 */
package de.obnefen.agropartsmobile.ui.vehicle

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class VehicleViewModelReference(fragment: VehicleDetailsFragment) :
    MutablePropertyReference0Impl(fragment, VehicleDetailsFragment::class.java, "viewModel", "getViewModel()Lde/obnefen/agropartsmobile/ui/vehicle/VehicleDetailsViewModel;", 0) {
    override fun get(): Any? {
        return (receiver as VehicleDetailsFragment).viewModel
    }

    override fun set(value: Any?) {
        (receiver as VehicleDetailsFragment).viewModel = value as VehicleDetailsViewModel
    }
}

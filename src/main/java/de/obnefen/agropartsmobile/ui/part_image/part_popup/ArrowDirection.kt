package de.obnefen.agropartsmobile.ui.part_image.part_popup

/** Side of a PartPopupLayout that carries the arrow. */
enum class ArrowDirection {
    TOP
}

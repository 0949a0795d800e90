package de.obnefen.agropartsmobile.ui.part_image.part_popup

/** Side of a PartPopupLayout that carries the arrow; in padding order (left, top, right, bottom). */
enum class ArrowDirection {
    LEFT, TOP, RIGHT, BOTTOM
}

/*
 * Lets list items report whether they are a single part or a part set.
 */
package de.obnefen.agropartsmobile.ui.search

interface PartType {
    companion object {
        var TYPE_PART: Int = 1
        var TYPE_PART_SET: Int = 2
    }

    fun getType(): Int
}

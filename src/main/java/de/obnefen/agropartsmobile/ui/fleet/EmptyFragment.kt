package de.obnefen.agropartsmobile.ui.fleet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/** A blank pager page, for positions without content. */
class EmptyFragment : Fragment() {

    companion object {
        fun newInstance() = EmptyFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        View(inflater.context)
}

package de.obnefen.agropartsmobile.databinding

import android.view.View
import android.widget.CompoundButton
import android.widget.EditText

import androidx.databinding.Observable
import androidx.databinding.ViewDataBinding

import de.obnefen.agropartsmobile.R
import de.obnefen.agropartsmobile.ui.login.LoginViewModel
import de.obnefen.agropartsmobile.utils.afterTextChanged

/**
 * Binding of activity_login as data binding would generate it: two-way binds username to
 * viewmodel.email, password to viewmodel.password and the privacy box to viewmodel.privacyAgreed.
 * Views are only set when their content differs, so the two directions do not loop.
 */
class ActivityLoginBinding(root: View) : ViewDataBinding() {
    private val username: EditText = root.findViewById(R.id.username)
    private val password: EditText = root.findViewById(R.id.password)
    private val privacyCheckbox: CompoundButton = root.findViewById(R.id.privacy_checkbox)

    private val fieldChanged = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) = updateViews()
    }

    var viewmodel: LoginViewModel? = null
        set(value) {
            fields().forEach { it?.removeOnPropertyChangedCallback(fieldChanged) }
            field = value
            fields().forEach { it?.addOnPropertyChangedCallback(fieldChanged) }
            updateViews()
        }

    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityLoginBinding(root)
    }

    init {
        username.afterTextChanged { viewmodel?.email?.set(it) }
        password.afterTextChanged { viewmodel?.password?.set(it) }
        privacyCheckbox.setOnCheckedChangeListener { _, isChecked -> viewmodel?.privacyAgreed?.set(isChecked) }
    }

    private fun fields() = listOf(viewmodel?.email, viewmodel?.password, viewmodel?.privacyAgreed)

    private fun updateViews() {
        val model = viewmodel ?: return
        model.email?.get()?.let { if (username.text.toString() != it) username.setText(it) }
        model.password?.get()?.let { if (password.text.toString() != it) password.setText(it) }
        model.privacyAgreed?.get()?.let { if (privacyCheckbox.isChecked != it) privacyCheckbox.isChecked = it }
    }
}

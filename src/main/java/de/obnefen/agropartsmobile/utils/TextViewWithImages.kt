package de.obnefen.agropartsmobile.utils

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

/** TextView of the layouts' empty-state messages. */
class TextViewWithImages @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)

/*
 * Standalone screen that shows the policy text passed as a String extra in its launching Intent. A
 * done button closes the screen.
 */
package de.obnefen.agropartsmobile.ui.privacy

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import de.obnefen.agropartsmobile.R

class PrivacyPolicyActivity : AppCompatActivity() {

    companion object {
        /**
         * Callers put the text under this key; a missing extra leaves the text view empty.
         */
        const val ARG_RAW_TEXT = "rawText"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        val privacyText = intent.getStringExtra(ARG_RAW_TEXT)

        findViewById<TextView>(R.id.text).movementMethod = ScrollingMovementMethod()
        findViewById<TextView>(R.id.text).text = privacyText
        val button = findViewById<Button>(R.id.done)
        button.setOnClickListener {
            // Closes the screen and returns to whatever launched it.
            this.finish()
        }
    }
}

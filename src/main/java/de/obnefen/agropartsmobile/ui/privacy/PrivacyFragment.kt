package de.obnefen.agropartsmobile.ui.privacy

/**
 * Holds the same key string as PrivacyPolicyActivity.ARG_RAW_TEXT, so keep both in step.
 */
private const val ARG_RAW_TEXT = "rawText"

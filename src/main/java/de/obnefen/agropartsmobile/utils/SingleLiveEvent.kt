package de.obnefen.agropartsmobile.utils

import androidx.lifecycle.MutableLiveData

/**
 * A LiveData for one-off events (the login's progress dialog flag).
 */
class SingleLiveEvent<T> : MutableLiveData<T>()

// Stand-in for the analytics service's client type (not served by any registry): the app only holds a field of it.
package com.google.firebase.analytics;

public final class FirebaseAnalytics {
}

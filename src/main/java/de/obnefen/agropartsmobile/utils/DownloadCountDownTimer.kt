/*
 * A countdown timer that turns the remaining time into download progress for a
 * DownloadProgressListener and reports 90 when it finishes.
 */
package de.obnefen.agropartsmobile.utils

import android.os.CountDownTimer

class DownloadCountDownTimer(
    millisInFuture: Long,
    countDownInterval: Long,
    private val downloadProgressListener: DownloadProgressListener
) :
    CountDownTimer(millisInFuture, countDownInterval) {
    override fun onFinish() {
        downloadProgressListener.onUpdateProgress(90)
    }

    override fun onTick(millisUntilFinished: Long) {
        // For a 60000 ms run, 50000 ms left gives 50 and 42000 ms gives 90. From 40000 ms down the
        // result is 100 or more, so 90 is sent instead.
        val progress = 50 * (60000 - millisUntilFinished) / 10000
        if (progress < 100) {
            downloadProgressListener.onUpdateProgress(progress)
        } else
            downloadProgressListener.onUpdateProgress(90)
    }
}

/*
 * Merges the rotated AgroParts log files under a given directory into one logs.txt for export.
 * getExportLogFile walks the five candidate paths from log.txt.4 down to log.txt, skipping missing
 * ones. The first file found is copied over the export file. getStringFromFile reads each later
 * file line by line so its text can be appended. The export File is returned even when no log file
 * exists, and in that case nothing is written to it.
 */
package de.obnefen.agropartsmobile.utils.logging

import android.util.Log

import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter

object LoggingUtil {

    fun getExportLogFile(parent: File): File {

        // Concatenate all existing log files, oldest first, into one export file.
        // The first existing file overwrites the export file, the others are appended.

        val logFiles = listOf(
            File(parent, "/AgroParts/log.txt.4"),
            File(parent, "/AgroParts/log.txt.3"),
            File(parent, "/AgroParts/log.txt.2"),
            File(parent, "/AgroParts/log.txt.1"),
            File(parent, "/AgroParts/log.txt")
        )
        val exportFile = File(parent, "/AgroParts/logs.txt")

        var exportStarted = false
        for (file in logFiles) {
            if (file.exists()) {
                if (!exportStarted) {
                    // Passing true as the overwrite flag replaces a logs.txt left from an earlier
                    // export instead of throwing.
                    file.copyTo(exportFile, true)
                    exportStarted = true
                } else {
                    // Rejoining lines with '\n' turns any \r\n endings into \n and adds a final
                    // newline even where the source had none.
                    val content: String = getStringFromFile(file)
                    val stream: FileOutputStream = FileOutputStream(exportFile, true)
                    val writer = OutputStreamWriter(stream)
                    try {
                        writer.append(content)
                        writer.flush()
                    } catch (e: IOException) {
                        Log.d("LogsExportError", "Exception while reading file: $e")
                    } finally {
                        writer.close()
                    }
                }
            }
        }
        return exportFile
    }

    /**
     * On a read error the exception is logged and the text gathered so far is returned, so a
     * partly read file is still appended.
     */
    private fun getStringFromFile(file: File): String {
        val stream: FileInputStream = FileInputStream(file)
        val reader = InputStreamReader(stream)
        val bufferedReader = BufferedReader(reader)

        val stringBuilder = StringBuilder()

        try {
            var line = bufferedReader.readLine()
            while (line != null) {
                stringBuilder.append(line).append('\n')
                line = bufferedReader.readLine()
            }
        } catch (e: IOException) {
            // Error occurred while reading the file.
            Log.d("LogsExportError", "Exception: $e")
        } finally {
            bufferedReader.close()
        }

        return stringBuilder.toString()
    }
}

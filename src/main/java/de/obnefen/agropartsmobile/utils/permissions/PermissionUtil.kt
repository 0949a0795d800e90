package de.obnefen.agropartsmobile.utils.permissions

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import de.obnefen.agropartsmobile.R

/**
 * Util class to request permission and to process permission request result.
 * Normally you don't need to use this class directly instead you can call
 * the functions in the CheckPermission object.
 */
object PermissionUtil {

    fun hasPermission(activity: Activity, permission: String): Boolean {
        return (ActivityCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED)
    }

    fun checkPermission(
        activity: Activity,
        permission: String,
        reqCode: Int,
        reqReason: CharSequence,
        rejectedMsg: CharSequence,
        callback: ReqPermissionCallback
    ) {
        if (hasPermission(activity, permission)) {
            // If we already have the permission, just notify the calling class
            // via a callback, posted to a later cycle of the main thread.
            activity.window.decorView.post {
                callback.onPermissionResult(
                    reqCode,
                    true
                )
            }
        } else {
            // otherwise check whether the request rationale should be shown first,
            // then ask the user for permission
            val needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                activity, permission
            )
            val req = PermissionReq(
                activity,
                permission, reqCode, reqReason, rejectedMsg, callback
            )
            if (needsRationale) {
                // The request is stored only once the user confirms the dialog. The dialog cannot
                // be cancelled, so OK is the only way out.
                showReqReason(req)
            } else {
                reqPermission(req)
            }
        }
    }



    fun checkPermission(
        fragment: Fragment,
        permission: String,
        reqCode: Int,
        reqReason: CharSequence,
        rejectedMsg: CharSequence,
        callback: ReqPermissionCallback
    ) {
        if (hasPermission(fragment.requireActivity(), permission)) {
            // If we already have the permission, just notify the calling class
            // via a callback, posted to a later cycle of the main thread.
            fragment.requireActivity().window.decorView.post {
                callback.onPermissionResult(
                    reqCode,
                    true
                )
            }
        } else {
            // otherwise check whether the request rationale should be shown first,
            // then ask the user for permission
            val needsRationale = ActivityCompat.shouldShowRequestPermissionRationale(
                fragment.requireActivity(), permission
            )
            val req = PermissionReq(
                fragment.requireActivity(),
                permission, reqCode, reqReason, rejectedMsg, callback
            )
            if (needsRationale) {
                showReqReason(req)
            } else {
                // The result goes to the fragment's onRequestPermissionsResult. The stored request
                // holds the host activity, so that activity must be passed to
                // onRequestPermissionResult.
                reqPermissionInFragment(fragment, req)
            }
        }
    }

    private fun showReqReason(req: PermissionReq) {
        AlertDialog.Builder(req.activity)
            .setCancelable(false)
            .setMessage(req.reqReason)
            .setPositiveButton(
                R.string.ok
            ) { dialog, which -> reqPermission(req) }
            .show()
    }

    private fun reqPermission(req: PermissionReq) {
        // We are just making a persistent list of the permissions being requested
        // so that we can get back to them when the permission request dialog returns
        // the results to the calling activities onRequestPermissionsResult method.
        permissionReqList.add(req)
        ActivityCompat.requestPermissions(
            req.activity,
            arrayOf(req.permission), req.reqCode
        )
    }

    private fun reqPermissionInFragment(fragment: Fragment, req: PermissionReq) {
        // We are just making a persistent list of the permissions being requested
        // so that we can get back to them when the permission request dialog returns
        // the results to the calling activities onRequestPermissionsResult method.
        permissionReqList.add(req)
        fragment.requestPermissions(arrayOf(req.permission), req.reqCode)
    }

    // Permission request was denied by the user during the request dialog
    // so tell the user why we need the permission and let them either
    // give up (the caller is notified via the callback) or open the app settings.
    private fun showRejectedMsg(req: PermissionReq) {
        val alert = AlertDialog.Builder(req.activity)
            .setCancelable(false)
            .setMessage(req.rejectedMsg)
            .setPositiveButton(
                R.string.ok
            ) { dialog: DialogInterface?, which: Int ->
                req.callback.onPermissionResult(
                    req.reqCode,
                    false
                )
                // Choosing OK ends the request as denied. Choosing settings leaves the request in
                // the list so that onActivityResult can finish it.
                permissionReqList.remove(req)
            }
            .setNegativeButton(
                req.activity.applicationContext.getString(
                    R.string.change_setting
                )
            ) { dialog, which: Int ->
                openAppDetailSetting(
                    req
                )
            }

        alert.show()
    }

    private fun openAppDetailSetting(req: PermissionReq) {
        val appDetailSettingsIntent = Intent()
        appDetailSettingsIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        appDetailSettingsIntent.data = Uri.fromParts("package", req.activity.packageName, null)
        // The same reqCode is used so that onActivityResult can find this request when the user
        // returns from settings.
        req.activity.startActivityForResult(appDetailSettingsIntent, req.reqCode)
    }

    // When we receive a permissions request result we want to
    // match it up to the request from the persistent global list of
    // permissions, and then if it was granted we tell the permission request
    // caller that it was granted. If it was denied we show the rejected
    // message, or notify the caller right away if there is none.
    fun onRequestPermissionResult(
        activity: Activity,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        var req: PermissionReq? = null
        for (candidate in permissionReqList) {
            // An interrupted request can arrive with empty permissions. It matches nothing, so the
            // request stays in the list. Only the first permission is compared, because each
            // request asks for exactly one.
            if (candidate.activity == activity
                && candidate.reqCode == requestCode &&
                permissions.isNotEmpty() &&
                candidate.permission == permissions[0]
            ) {
                req = candidate
                break
            }
        }
        if (req != null) {
            // grantResults is read only after a match, which requires permissions to be non-empty.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                req.callback.onPermissionResult(
                    requestCode,
                    true
                )
                permissionReqList.remove(req)
            } else {
                // An empty rejected message skips the dialog and reports the denial directly.
                if (TextUtils.isEmpty(req.rejectedMsg)) {
                    req.callback.onPermissionResult(
                        requestCode,
                        false
                    )
                    permissionReqList.remove(req)
                } else {
                    showRejectedMsg(req)
                }
            }
        }
    }

    /**
     * The settings screen returns no grant result, so the permission is checked again here. The
     * callback fires once either way and the request is then removed.
     */
    fun onActivityResult(activity: Activity, reqCode: Int) {
        var req: PermissionReq? = null
        for (candidate in permissionReqList) {
            if (candidate.activity == activity && candidate.reqCode == reqCode) {
                req = candidate
                break
            }
        }
        if (req != null) {
            if (hasPermission(req.activity, req.permission)) {
                req.callback.onPermissionResult(
                    reqCode,
                    true
                )
            } else {
                req.callback.onPermissionResult(
                    reqCode,
                    false
                )
            }
            permissionReqList.remove(req)
        }
    }

    interface ReqPermissionCallback {
        /**
         * @param reqCode Request code to identify the caller of this method
         * @param success Whether the user allows us to access the requested permission
         */
        fun onPermissionResult(reqCode: Int, success: Boolean)
    }

    // A class for keeping track of individual permission requests
    private class PermissionReq(
        internal val activity: Activity,
        internal val permission: String,
        internal val reqCode: Int,
        internal val reqReason: CharSequence, internal val rejectedMsg: CharSequence,
        internal val callback: ReqPermissionCallback
    )

    /**
     * Requests are matched by activity, reqCode and permission. A request that never gets a result
     * stays here.
     */
    private val permissionReqList = ArrayList<PermissionReq>()
}

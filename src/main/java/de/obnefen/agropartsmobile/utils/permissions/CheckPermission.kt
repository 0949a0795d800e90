/*
 * Wraps PermissionUtil.checkPermission with a fixed permission, request code and dialog texts for
 * camera, write-storage and read-storage access, hosted by an Activity or a Fragment. The request
 * code given here comes back to the callback. A caller sharing one callback across several checks
 * can therefore tell the results apart by code.
 */
package de.obnefen.agropartsmobile.utils.permissions

import android.Manifest
import android.app.Activity

import androidx.fragment.app.Fragment

import de.obnefen.agropartsmobile.R

/**
 * Object that makes it easier to check if some permissions have been granted/denied. Once checked
 * the result is delivered to the given callback, either grant or reject.
 */
object CheckPermission {
    /**
     * The host must forward results for these codes to PermissionUtil.onRequestPermissionResult,
     * which matches them to the pending request by activity, code and permission name.
     */
    const val CAMERA_PERMISSION_REQ_CODE = 200
    const val WRITE_EXTERNAL_STORAGE_REQ_CODE = 201
    const val READ_EXTERNAL_STORAGE_REQ_CODE = 202

    fun checkCamera(
        activity: Activity,
        callback: PermissionUtil.ReqPermissionCallback
    ) {
        PermissionUtil.checkPermission(
            activity, Manifest.permission.CAMERA, CAMERA_PERMISSION_REQ_CODE,
            activity.getText(R.string.camera_req_reason),
            activity.getText(R.string.camera_reject_msg), callback
        )
    }

    fun checkCamera(
        fragment: Fragment,
        callback: PermissionUtil.ReqPermissionCallback
    ) {
        // requireActivity throws if the fragment is not attached, so call this only while it is.
        PermissionUtil.checkPermission(
            fragment, Manifest.permission.CAMERA, CAMERA_PERMISSION_REQ_CODE,
            fragment.requireActivity().getText(R.string.camera_req_reason),
            fragment.requireActivity().getText(R.string.camera_reject_msg), callback
        )
    }

    fun checkWriteExternalStorage(
        activity: Activity,
        callback: PermissionUtil.ReqPermissionCallback
    ) {
        // Unlike the other checks, this one passes literal rationale and rejection texts rather
        // than string resources.
        PermissionUtil.checkPermission(
            activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE_REQ_CODE,
            "We need write external storage permission to save your location to file",
            "We can't save your location to file without storage permission",
            callback
        )
    }

    fun checkReadExternalStorage(
        fragment: Fragment,
        callback: PermissionUtil.ReqPermissionCallback
    ) {
        PermissionUtil.checkPermission(
            fragment, Manifest.permission.READ_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE_REQ_CODE,
            fragment.requireActivity().getText(R.string.check_read_perm),
            fragment.requireActivity().getText(R.string.check_perm_denied),
            callback
        )
    }
}

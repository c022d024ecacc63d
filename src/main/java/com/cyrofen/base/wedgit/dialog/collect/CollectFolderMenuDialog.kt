/*
 * Shows a bottom sheet for one favourites folder with a delete row and a cancel row. Delete sends
 * the folder's id to the collect service's deleteFolder call and closes the sheet at once, without
 * waiting for the answer. The id travels in the fragment arguments, which the secondary
 * constructor fills, because the framework rebuilds the dialog with the no-argument constructor
 * and restores only the arguments. A success runs onDeleteListener. A refusal or a failed request
 * shows a toast on the application context.
 */
package com.cyrofen.base.wedgit.dialog.collect

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import app.network.ApiClient
import callback.ApiCallback
import cn.telvozo.quadalio.R
import com.cyrofen.base.apiservice.CollectService
import com.cyrofen.base.entity.BaseEntity
import com.cyrofen.base.entity.my.CollectFolderEntity
import retrofit2.Call

/**
 * The menu of a favourites folder: delete it (the server refuses the default folder) or cancel.
 * onDeleteListener runs once the server has deleted it. The folder's id is kept in the arguments,
 * so that the menu comes back after a rotation.
 */
class CollectFolderMenuDialog() : DialogFragment() {

    /**
     * Only the id is stored, so a restored dialog can still name the folder without the entity.
     */
    constructor(folder: CollectFolderEntity) : this() {
        arguments = Bundle().apply { putInt("folder_id", folder.id) }
    }

    /**
     * This listener is not kept across recreation, so after a rotation it is null unless the owner
     * sets it again, and then a successful delete notifies no one.
     */
    var onDeleteListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogTheme)
        dialog.setContentView(R.layout.dialog_collect_folder_menu)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The rows are looked up on the dialog's own content view, set just above, since
        // onCreateView is not overridden.
        dialog.findViewById<TextView>(R.id.tv_collect_folder_delete).setOnClickListener { delete() }
        dialog.findViewById<TextView>(R.id.tv_collect_folder_cancel).setOnClickListener { dismiss() }
        return dialog
    }

    private fun delete() {
        // The application context is taken before the request, so the toasts still have a context
        // after dismiss() below has detached the fragment.
        val context = requireContext().applicationContext
        // requireArguments throws if the dialog was built with the no-argument constructor and no
        // arguments were set.
        ApiClient.getInstance().create(CollectService::class.java).deleteFolder(requireArguments().getInt("folder_id"))
            .enqueue(object : ApiCallback<BaseEntity<Void>>() {
                override fun onSuc(body: BaseEntity<Void>) {
                    onDeleteListener?.invoke()
                }

                override fun onOtherRet(body: BaseEntity<Void>, ret: Int) {
                    Toast.makeText(context, "" + body.text, Toast.LENGTH_SHORT).show()
                }

                override fun onFail(call: Call<BaseEntity<Void>>, t: Throwable, httpCode: Int) {
                    Toast.makeText(context, R.string.http_request_failed, Toast.LENGTH_SHORT).show()
                }
            })
        // The sheet closes right after the request is enqueued; the callbacks run later and use
        // only the captured context and the listener.
        dismiss()
    }
}

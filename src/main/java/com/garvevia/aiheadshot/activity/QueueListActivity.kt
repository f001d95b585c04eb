/*
 * Fetches the current user's image requests from the server and lists them newest first; tapping
 * one opens ShareScreenActivity with its image. onCreate builds the Api from a base URL kept in
 * AppPreference, creates the adapter over queueRequestCategoryList, and only then calls initData
 * to start the fetch. The adapter and the response callback share that one list object, so the
 * callback clears and refills it in place and then calls notifyDataSetChanged. The progress flag
 * is true while a request is in flight, which lets onResume hide a leftover dialog without cutting
 * off a pending call.
 */
package com.garvevia.aiheadshot.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.adapter.QueueRequestAdapter
import com.garvevia.aiheadshot.api.Api
import com.garvevia.aiheadshot.api.ApiAIHomeRetrofitService
import com.garvevia.aiheadshot.api.ImageQueueRequest
import com.garvevia.aiheadshot.databinding.ActivityQueueListBinding
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.isInternetAvailable
import com.garvevia.aiheadshot.extension.dialogNoInternet
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.viewVisible
import com.garvevia.aiheadshot.extension.viewGone
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.interfaces.OnRecyclerviewItem
import com.garvevia.aiheadshot.model.QueueData
import com.garvevia.aiheadshot.util.AppPreference
import com.garvevia.aiheadshot.util.ProgressDialogHelper
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class QueueListActivity : AppCompatActivity(), View.OnClickListener {

    private lateinit var binding: ActivityQueueListBinding
    lateinit var api: Api
    // AppPreference
    lateinit var appPreference: AppPreference
    lateinit var progressDialogHelper: ProgressDialogHelper
    /**
     * True only between showProgressbar and the response or failure callback.
     */
    private var progress: Boolean = false
    private lateinit var queueRequestCategoryAdapter: QueueRequestAdapter
    /**
     * Passed by reference to the adapter and only ever cleared and refilled, never replaced, so
     * the adapter always sees the current contents.
     */
    private var queueRequestCategoryList = ArrayList<QueueData>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQueueListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        appPreference = AppPreference.getInstance(this)!!
        progressDialogHelper = ProgressDialogHelper(supportFragmentManager)

        // The base URL comes from preferences, with a hard-coded fallback used when nothing is
        // stored under pref_body_url.
        api = ApiAIHomeRetrofitService.createService(
            Api::class.java, appPreference.readString(
                getString(R.string.pref_body_url),
                "http://203.0.113.16"
            )
        ) as Api
        // Must run before initData: the fetch callback calls notifyDataSetChanged on the lateinit
        // adapter, which would throw if it were not yet assigned.
        setQueRequestRecycleview()
        initData()
        setListener()
    }

    override fun onResume() {
        super.onResume()
        // This skips hiding while a call is pending, so the dialog stays up until the callback
        // clears the flag.
        if (!progress) {
            progressDialogHelper.hideProgressbar()
        }
    }

    private fun initData() {
        statusBarClear(this@QueueListActivity, binding.root)
        // Pads the top by the value getStatusBarHeight returns, so the layout starts below that
        // height.
        binding.constraintMain.setPadding(0, getStatusBarHeight(applicationContext), 0, 0)
        fetchQueueImageCollection()
    }


    private fun fetchQueueImageCollection() {
        if (isInternetAvailable(this@QueueListActivity)) {
            progressDialogHelper.showProgressbar()
            progress = true
            var userId = appPreference.readString(getString(R.string.pref_user_id), "")
            api.fetchUserRequestImageQueue(ImageQueueRequest(user_id = userId))
                .enqueue(object : Callback<JsonObject> {
                    override fun onResponse(
                        call: Call<JsonObject>,
                        response: Response<JsonObject>
                    ) {
                        showLogE("response", "fetchQueueImageCollection" + "=" + response.code())
                        // The dialog is hidden and the flag cleared before any success check, so
                        // every response ends the loading state. A null body falls through with no
                        // snackbar and no list change.
                        progressDialogHelper.hideProgressbar()
                        progress = false
                        if (response.isSuccessful) {
                            val responseBodyFetchQueue: JsonObject? = response.body()
                            showLogE(
                                "response",
                                "responseBodyFetchQueue" + "=" + responseBodyFetchQueue
                            )

                            if (responseBodyFetchQueue != null) {
                                val code = responseBodyFetchQueue.getAsJsonPrimitive("code").asString
                                val status =
                                    responseBodyFetchQueue.getAsJsonPrimitive("status").asString

                                // Both fields are read as strings and must match exactly; any
                                // other pair shows the generic error snackbar.
                                if (code == "200" && status == "success") {
                                    val messageArray =
                                        responseBodyFetchQueue.getAsJsonArray("message")
                                    showLogE("response", "messageArray" + "=" + messageArray)
                                    val requestList = mutableListOf<QueueData>()

                                    // For each element, only soutput and that element's own status
                                    // go into QueueData, and prompt is only logged. This inner
                                    // status shadows the response-level status above.
                                    for (index in 0 until messageArray.size()) {
                                        val messageArrayData = messageArray[index].asJsonObject
                                        val soutput = messageArrayData.getAsJsonPrimitive("soutput")
                                            .asString
                                        val prompt =
                                            messageArrayData.getAsJsonPrimitive("prompt").asString
                                        val status =
                                            messageArrayData.getAsJsonPrimitive("status").asString
                                        showLogE(
                                            "response",
                                            "messageArrayData" + "=" + soutput + " ," + prompt + "," + status
                                        )

                                        requestList.add(QueueData(soutput, status))
                                        showLogE(
                                            "response",
                                            "requestList" + "=" + requestList.size
                                        )
                                    }
                                    queueRequestCategoryList.clear()
                                    // Reversed once refilled, so the newest request comes first.
                                    queueRequestCategoryList.addAll(requestList)
                                    // For example, a message array of A, B, C is shown as C, B, A.
                                    queueRequestCategoryList.reverse()
                                    // The empty-state text is shown only when the server returned
                                    // an empty array; any item hides it.
                                    if (queueRequestCategoryList.isEmpty()) {
                                        viewVisible(binding.textViewQueue)
                                    } else {
                                        viewGone(binding.textViewQueue)
                                    }

                                    // A full refresh is used because the whole list is replaced
                                    // rather than edited item by item.
                                    queueRequestCategoryAdapter.notifyDataSetChanged()
                                    showLogE("response", "addInspirationList1" + "=" + queueRequestCategoryList.size)
                                } else {
                                    showSnackbar(
                                        binding.root,
                                        getString(R.string.msg_error_something_wrong_try_again)
                                    )
                                }
                            }
                        } else {
                            showSnackbar(
                                binding.root,
                                getString(R.string.msg_error_something_wrong_try_again)
                            )
                        }
                    }

                    // Called on network or conversion errors. It resets the loading state the same
                    // way onResponse does and shows the generic error.
                    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                        showLogE("response", "search response err" + "=" + t.message)
                        progressDialogHelper.hideProgressbar()
                        progress = false
                        showSnackbar(
                            binding.root,
                            getString(R.string.msg_error_something_wrong_try_again)
                        )
                    }
                })
        } else {
            // No request is sent here, so progress stays false and no dialog is shown.
            dialogNoInternet(this@QueueListActivity)
        }
    }


    private fun setQueRequestRecycleview() {
        queueRequestCategoryAdapter =
            QueueRequestAdapter(queueRequestCategoryList, object : OnRecyclerviewItem {
                override fun onItemClick(text: String) {
                    // The adapter reports the position as a String; toInt turns it back into an
                    // index into this same reversed list, so "0" is the newest request.
                    val queueData = queueRequestCategoryList[text.toInt()]
                    var shareImage: String = queueData.inspirationImage
                    // The image string travels as an extra keyed by the fetch_body_image_generate
                    // resource; the launcher ignores any result.
                    shareScreenLauncher.launch(
                        Intent(
                            this@QueueListActivity, ShareScreenActivity::class
                                .java
                        ).putExtra(getString(R.string.fetch_body_image_generate), shareImage)
                    )
                }
            })

        binding.queueRecyclerview.adapter = queueRequestCategoryAdapter
    }

    /**
     * Registered in a property initializer, so registration happens when the activity is
     * constructed, before it starts, as the Activity Result API requires. The result callback is
     * empty.
     */
    private val shareScreenLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->

        }

    private fun setListener() {
        binding.icBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ic_back -> {
                // Routes through the dispatcher so any registered back callbacks run first; with
                // none, the activity finishes.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }


}

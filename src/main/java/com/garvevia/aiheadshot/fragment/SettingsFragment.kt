/*
 * Builds the settings screen: once the view exists, onViewCreated fetches the shared preference
 * store, pads the layout below the status bar and registers this fragment as click listener for
 * five rows. onClick routes each row by id: rating goes through a dialog into the in-app review
 * flow, share opens a chooser with the store link, and the privacy, terms and contact rows open
 * links kept in string resources. The only state this screen writes is a boolean in preferences,
 * set when the review flow reports success.
 */
package com.garvevia.aiheadshot.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.FragmentSettingsBinding
import com.garvevia.aiheadshot.extension.dialogRatingReview
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.showSnackbar
import com.garvevia.aiheadshot.util.AppPreference
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

class SettingsFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: FragmentSettingsBinding
    /**
     * Set in onViewCreated, so any use before the view is created throws.
     */
    lateinit var appPreference: AppPreference

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FragmentSettingsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInstance as shown assigns its instance before returning it, so the !! only meets its
        // nullable return type.
        appPreference = AppPreference.getInstance(requireContext())!!
        initData()
        setListener()
    }

    private fun initData() {
        // Top padding equal to the status bar height keeps the content from starting underneath
        // it.
        binding.constrainMain.setPadding(0, getStatusBarHeight(requireActivity()), 0, 0)
    }

    /**
     * Two chained asynchronous steps: requestReviewFlow fetches a ReviewInfo, and only on success
     * is it passed to launchReviewFlow. Both callbacks call requireActivity, so the fragment must
     * still be attached when each task completes.
     */
    private fun ratingInApp() {
        showLogE("response", "ratingInApp")
        val manager = ReviewManagerFactory.create(requireActivity())
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val reviewInfo: ReviewInfo = task.result
                manager.launchReviewFlow(requireActivity(), reviewInfo).addOnSuccessListener {
                    showLogE("res", "review show success")
                    // Success here means the flow finished, not that the user wrote a review.
                    // Failures are only logged and leave the key unset.
                    appPreference.writeBoolean("ratingReviewComplete", true)
                }.addOnFailureListener {
                    showLogE("res", "review show failed ${it.localizedMessage}")
                }
            } else {
                showLogE("res", "inAppReview fail ${task.exception?.message}")
            }
        }
    }

    private fun shareApp() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "https://play.google.com/store/apps/details?id=" + requireContext().packageName
        )
        // ACTION_SEND with text/plain is wrapped in a chooser, so the user picks the target app
        // each time.
        startActivity(Intent.createChooser(intent, getString(R.string.share)))
    }

    private fun openUrl(url: String) {
        try {
            // When no installed app handles the URL, the snackbar is shown and nothing else
            // happens.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            binding.root.showSnackbar(getString(R.string.msg_no_app_fount_to_open_url))
        }
    }

    private fun setListener() {
        binding.tvRateUs.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        binding.tvPrivacyPolicy.setOnClickListener(this)
        binding.tvTermsCondition.setOnClickListener(this)
        binding.tvContactUs.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, and ids not listed fall through the when without any
        // action.
        when (v?.id) {
            R.id.tvRateUs -> {
                // ratingInApp runs only if and when dialogRatingReview invokes this lambda.
                dialogRatingReview(requireActivity()) {
                    ratingInApp()
                }
            }

            R.id.tvShare -> shareApp()

            R.id.tvPrivacyPolicy -> openUrl(getString(R.string.privacy_link))

            R.id.tvTermsCondition -> openUrl(getString(R.string.terms_link))

            R.id.tvContactUs -> openUrl(getString(R.string.support_link))
        }
    }
}

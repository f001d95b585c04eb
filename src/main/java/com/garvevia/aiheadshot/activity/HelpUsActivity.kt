/*
 * The value of rateUs picks the first step, and the notificationStep flag, set only by
 * showNotificationStep, decides what Continue does. On the rating step, Continue writes
 * pref_rate_us and runs the review flow, whose end calls nextStep; nextStep shows the notification
 * step or opens StartActivity. On the notification step, Continue asks for the permission, and
 * either answer leads to openStart.
 */
package com.garvevia.aiheadshot.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.garvevia.aiheadshot.R
import com.garvevia.aiheadshot.databinding.ActivityHelpUsBinding
import com.garvevia.aiheadshot.extension.getStatusBarHeight
import com.garvevia.aiheadshot.extension.hasPermissions
import com.garvevia.aiheadshot.extension.showLogE
import com.garvevia.aiheadshot.extension.statusBarClear
import com.garvevia.aiheadshot.extension.viewGone
import com.garvevia.aiheadshot.extension.viewVisible
import com.garvevia.aiheadshot.util.AppPreference
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Two steps before the app starts: rate us, then the notification permission on API 33 and above.
 * The rate_us extra "notification" opens straight on the second step. When done, StartActivity
 * opens again and its routing goes on from there.
 */
class HelpUsActivity : AppCompatActivity(), View.OnClickListener {
    private lateinit var binding: ActivityHelpUsBinding
    lateinit var appPreference: AppPreference
    /**
     * Used only for the check in nextStep; the launcher asks for the same permission by name.
     */
    private val notificationPermission = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
    private var notificationStep = false

    /**
     * Any non-null value skips the rating step.
     */
    val rateUs: String? by lazy { intent.extras?.getString(getString(R.string.rate_us)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // !! throws if getInstance returns null.
        appPreference = AppPreference.getInstance(this)!!
        initData()
        setListener()
    }

    private fun initData() {
        statusBarClear(this, binding.root)
        binding.constraintMain.setPadding(0, getStatusBarHeight(applicationContext), 0, 0)
        if (rateUs == null) {
            binding.constrainRateUs.viewVisible()
            binding.cvNotification.viewGone()
        } else {
            // On this path the notification step is shown without nextStep's API and grant checks.
            showNotificationStep()
        }
    }

    private fun showNotificationStep() {
        notificationStep = true
        binding.constrainRateUs.viewGone()
        binding.cvNotification.viewVisible()
    }

    /**
     * The next step comes once the review flow has ended, whether or not a review was left.
     */
    private fun ratingInApp() {
        val manager = ReviewManagerFactory.create(this)
        manager.requestReviewFlow().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                showLogE("res", "inAppReview success")
                // The completion listener fires whether or not the review dialog was actually
                // shown.
                manager.launchReviewFlow(this, task.result).addOnCompleteListener {
                    nextStep()
                }
            } else {
                showLogE("res", "inAppReview fail ${task.exception?.message}")
                // A failed request also moves on, so the user does not stay on the rating step.
                nextStep()
            }
        }
    }

    private fun nextStep() {
        // Below API 33, or when the permission is already granted, the notification step is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasPermissions(this, *notificationPermission)) {
            showNotificationStep()
        } else {
            openStart()
        }
    }

    private fun openStart() {
        val intent = Intent(this, StartActivity::class.java)
        // CLEAR_TOP removes any activities above an existing StartActivity; finish removes this
        // screen in any case.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }

    /**
     * Registered as a property initializer, so it happens during construction, before the activity
     * starts, which registerForActivityResult requires.
     */
    private val notificationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { resultGranted ->
            showLogE("res", "notification permission $resultGranted")
            // The app moves on whether the permission was granted or denied.
            openStart()
        }

    private fun setListener() {
        binding.btnContinue.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnContinue -> {
                if (notificationStep) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    // Written before the review flow starts, so the value 1 is stored even if the
                    // review fails.
                    appPreference.writeInt(getString(R.string.pref_rate_us), 1)
                    ratingInApp()
                }
            }
        }
    }
}

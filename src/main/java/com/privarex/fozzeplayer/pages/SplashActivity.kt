/*
 * Shows the splash layout and makes sure the privacy policy is accepted. It then starts the crash
 * reporter, the native library loaders and the player SDK, and opens MainActivity 2000 ms later.
 * Acceptance is stored in AppPreferences, so later launches skip the dialog. Cancelling or
 * disagreeing finishes the activity without starting any SDK. Navigation goes through one Runnable
 * posted on a main-looper Handler, which onDestroy removes.
 */
package com.privarex.fozzeplayer.pages

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.privarex.fozzeplayer.R
import com.privarex.fozzeplayer.pages.frontPage.MainActivity
import com.facebook.soloader.SoLoader
import com.tencent.bugly.crashreport.CrashReport
import com.v2.clsdk.player.PlayerSDK
import com.v2.clsdk.player.utils.CLXSoLoader
import dialog.PolicyDialog
import app.util.AppPreferences

class SplashActivity : Activity() {

    private val handler = Handler(Looper.getMainLooper())
    /**
     * The Runnable is kept in a field so onDestroy can remove the same instance it posted.
     */
    private val navigateRunnable = Runnable { openMainActivity() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        checkPrivacyPolicy()

    }

    private fun checkPrivacyPolicy() {
        if (AppPreferences.getInstance().isPolicy(applicationContext)) {
            initSdks()
            return
        }

        val policyDialog = PolicyDialog(this@SplashActivity)
        policyDialog.setListener(object : PolicyDialog.PolicyDialogListener {
            override fun onCancel() {
                finish()
            }

            override fun onAgree() {
                // The acceptance is saved before initSdks, so the next launch takes the early
                // return in checkPrivacyPolicy.
                AppPreferences.getInstance().setPolicy(applicationContext, true)
                initSdks()
            }

            override fun onDisagree() {
                finish()
            }
        }).show()
    }

    private fun initSdks() {
        CrashReport.initCrashReport(applicationContext, "YOUR_BUGLY_APP_ID", false)
        CLXSoLoader.enableSoLoder(false)
        SoLoader.init(applicationContext, false)
        PlayerSDK.getInstance().init(applicationContext, false)

        // Navigate after 2 seconds
        handler.postDelayed(navigateRunnable, 2000)
    }

    override fun onDestroy() {
        // A splash closed before the delay ends opens nothing.
        handler.removeCallbacks(navigateRunnable)
        super.onDestroy()
    }

    private fun openMainActivity() {
        startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        // Finishing the splash removes it from the back stack, so Back from MainActivity does not
        // return to it.
        finish()
    }
}

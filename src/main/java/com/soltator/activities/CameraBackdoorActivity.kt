/*
 * Given an intent with a data URI, enqueues a CameraBackdoorWorker that needs a connected network
 * and receives that URI as input, then finishes at once without showing anything. An intent
 * without data just finishes.
 */
package com.soltator.activities

import android.os.Bundle
import com.soltator.camera.workers.CameraBackdoorWorker
import androidx.work.WorkManager
import androidx.work.ExistingWorkPolicy
import app.work.WorkRequestBuilder

class CameraBackdoorActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent?.data != null) {
            val applicationContext = this@CameraBackdoorActivity.applicationContext
            val intent = this@CameraBackdoorActivity.intent
            val builder = WorkRequestBuilder(CameraBackdoorWorker::class.java)
            builder.addInput(intent.data!!)
            builder.setWorkName(CameraBackdoorWorker::class.java.name)
            builder.networkType = androidx.work.NetworkType.CONNECTED
            val build = builder.build()
            System.currentTimeMillis()
            // The unique work name is the first tag of the built request. APPEND queues this
            // request behind any unfinished work under that name instead of replacing it.
            WorkManager.getInstance(applicationContext)
                .beginUniqueWork(
                    build.tags.elementAt(0) as String,
                    ExistingWorkPolicy.APPEND,
                    build
                )
                .enqueue()
        }
        finish()
    }
}

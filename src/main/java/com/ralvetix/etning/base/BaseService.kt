/*
 * Base for started services: onBind returns null, so binding is refused.
 */
package com.ralvetix.etning.base

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class BaseService : Service() {

    override fun onBind(intent: Intent): IBinder? = null
}

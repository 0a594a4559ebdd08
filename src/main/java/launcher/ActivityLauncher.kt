/*
 * Starts an activity from any Context, copying each key-value pair into the Intent's extras by its
 * runtime type; startActivity and launch are further entry points into start.
 */
package launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object ActivityLauncher {

    fun start(context: Context?, cls: Class<out Activity>, params: Array<out Pair<String, Any?>> = emptyArray()) {
        val ctx = context ?: return
        val intent = Intent(ctx, cls)
        // Branch order matters: Bundle is also Parcelable and String is also CharSequence, so the
        // narrower checks come first; any other type throws IllegalArgumentException.
        params.forEach { (key, value) ->
            when (value) {
                // A null value still sets the key, and the cast picks one putExtra overload out of
                // the many that accept null.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is String -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value.javaClass.name}")
            }
        }
        // A non-activity context has no task to join, so Android requires FLAG_ACTIVITY_NEW_TASK.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }

    fun startActivity(context: Context?, cls: Class<out Activity>, params: Array<out Pair<String, Any?>> = emptyArray()) =
        start(context, cls, params)

    fun launch(context: Context?, cls: Class<out Activity>, vararg params: Pair<String, Any?>) =
        start(context, cls, params)
}

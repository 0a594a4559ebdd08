/*
 * Forwards each RadioGroup checked change, with the new checked id, to a lambda.
 */
package app.ui.events

import android.widget.RadioGroup

class RadioCheckedListener(val action: (RadioGroup, Int) -> Unit) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) = action(group, checkedId)
}

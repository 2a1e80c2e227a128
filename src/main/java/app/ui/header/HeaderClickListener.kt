/*
 * Forwards each click to the header's onIconClickListener, and ignores the click when none is set.
 */
package app.ui.header

import android.view.View

import com.selnenia.cleanmaster.view.widget.CommonHeaderView

class HeaderClickListener(private val header: CommonHeaderView) : View.OnClickListener {
    override fun onClick(v: View) {
        header.onIconClickListener?.onClick(v)
    }
}

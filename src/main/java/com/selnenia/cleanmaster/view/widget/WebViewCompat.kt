/*
 * A Tencent X5 WebView that destroys itself once it is detached from its window, so a view that is
 * removed and added again is already destroyed.
 */
package com.selnenia.cleanmaster.view.widget

import android.content.Context
import android.util.AttributeSet
import com.tencent.smtt.sdk.WebView

class WebViewCompat: WebView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        this.destroy()
    }



}

/*
 * A header bar that inflates its own layout with a left icon, a title and a right icon, then fills
 * them from XML attributes. An icon is only shown, and given a HeaderClickListener built on this
 * header, when a positive resource id is set. The listener set through setOnIconClickListener is
 * only stored in a public field.
 */
package com.selnenia.cleanmaster.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.header.HeaderClickListener
import cn.lianta.clean.R
import com.selnenia.cleanmaster.R.styleable

class CommonHeaderView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_common_header_qlj, this)
        val ta = context.obtainStyledAttributes(attrs, styleable.CommonHeaderView)
        // The indices are positions in the CommonHeaderView styleable array. A missing colour
        // gives -1, which is opaque white as ARGB, and a missing icon gives -1, which fails the
        // resId > 0 checks.
        var title = ta.getString(2)
        var titleColor = ta.getColor(3, -1)
        var leftIcon = ta.getResourceId(0, -1)
        var rightIcon = ta.getResourceId(1, -1)
        ta.recycle()
        // The setters use safe calls, so they would do nothing if they ran before these lookups.
        this.leftIcon = findViewById(R.id.iv_left);
        this.titleView = findViewById(R.id.title_ftv);
        this.rightIcon = findViewById(R.id.iv_right);
        setLeftIcon(leftIcon);
        setRightIcon(rightIcon);
        setTitle(title);
        setTitleColor(titleColor);
    }

    @JvmField
    var leftIcon: ImageView? = null
    @JvmField
    var titleView: TextView? = null
    @JvmField
    var rightIcon: ImageView? = null

    @JvmField
    var onIconClickListener: View.OnClickListener? = null

    /**
     * A resId of 0 or less leaves the icon as it is; it does not hide an icon shown earlier.
     */
    fun setLeftIcon(resId: Int) {
        if (resId > 0) {
            leftIcon?.visibility = View.VISIBLE
            leftIcon?.setImageResource(resId)
            leftIcon?.setOnClickListener(HeaderClickListener(this))
        }
    }

    private fun setRightIcon(resId: Int) {
        if (resId > 0) {
            rightIcon?.visibility = View.VISIBLE
            rightIcon?.setImageResource(resId)
            rightIcon?.setOnClickListener(HeaderClickListener(this))
        }
    }


    /**
     * Only stores the listener; nothing in this class calls it.
     */
    fun setOnIconClickListener(listener: OnClickListener) {
        this.onIconClickListener = listener
    }

    /**
     * A null title clears the text.
     */
    fun setTitle(title: String?) {
        titleView?.text = title
    }

    fun setTitleColor(color: Int) {
        titleView?.setTextColor(color)
    }
}

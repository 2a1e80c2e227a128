/*
 * Full-screen dialog built from a layout. Both the back key and the a8f view close it through
 * dismissWithAnimation. When animated is false, the dialog dismisses at once. Otherwise a 300 ms
 * linear AnimatorSet moves mRoot toward the top-right corner while shrinking it to nothing. The
 * dialog is the set's listener, and only onAnimationEnd acts, so the real dismiss happens after
 * the shrink.
 */
package f.d.a.f.dialog

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import cn.lianta.clean.R
import d.v.CommonUtils

class RepairDialog constructor(context: Context, private val animated: Boolean): Dialog(context, R.style.Dialog_Fullscreen), View.OnClickListener,
    Animator.AnimatorListener {

    /**
     * Assigned in onCreate; an animated dismissWithAnimation before onCreate has run would throw
     * because mRoot is still uninitialised.
     */
    lateinit var mRoot: RelativeLayout

    override fun onBackPressed() {
        dismissWithAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission_repair_qlj)
        val window = window
        window?.apply{
            // MATCH_PARENT for both width and height, so the window fills the screen.
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // The translucent status flag lets the content draw beneath the status bar.
            addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        mRoot = findViewById<RelativeLayout>(R.id.a8c)
        findViewById<View>(R.id.a8f).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        dismissWithAnimation()
    }

    fun dismissWithAnimation() {
        if (!animated) {
            dismiss()
            return
        }
        //动画效果
        val dm: DisplayMetrics? = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(dm)
        // heightPixels is an Int, so -height / 2 uses integer division: 1921 px gives -960 before
        // the dp offset is added as a Float.
        val height: Int = dm!!.heightPixels

        val dm2: DisplayMetrics? = DisplayMetrics()
        val windowManager2 = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager2.defaultDisplay.getMetrics(dm2)
        val width: Int = dm2!!.widthPixels

        val set = AnimatorSet()
        // With a 1920 px tall screen the root moves up 960 px, less
        // CommonUtils.dpToPx(context, 24f), while scaling to 0, so it ends near the top-right corner.
        set.playTogether(ObjectAnimator.ofFloat(mRoot, "TranslationY", 0f, -height / 2 + CommonUtils.dpToPx(context, 24f)),
            ObjectAnimator.ofFloat(mRoot, "TranslationX", 0f, width / 2 - CommonUtils.dpToPx(context, 25f)),
            ObjectAnimator.ofFloat(mRoot, "scaleX", 1f, 0f),
            ObjectAnimator.ofFloat(mRoot, "scaleY", 1f, 0f))
        // For X, a 1080 px wide screen moves right 540 px, less 25 dp. Scaling pivots on the
        // view's centre by default, so the shrinking box ends centred on the translated point.
        set.setInterpolator(LinearInterpolator())
        set.setDuration(300)
        set.addListener(this)
        set.start()
    }

    override fun onAnimationStart(animation: Animator?) {
    }

    override fun onAnimationEnd(animation: Animator?) {
        // The dialog stays visible during the animation and is removed only here.
        dismiss()
    }

    override fun onAnimationCancel(animation: Animator?) {
    }

    override fun onAnimationRepeat(animation: Animator?) {
    }
}

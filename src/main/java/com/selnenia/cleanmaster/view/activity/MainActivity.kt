/*
 * Main screen that gates startup on a one-time agreement dialog and ties Wi-Fi monitoring to the
 * user's acceptance. WifiMonitor is registered in onCreate only when CommonUtils.needsAgreement
 * reports the agreement as already accepted. Otherwise the dialog is shown, and approving it saves
 * acceptance, posts AgreementEvent (whose subscriber registers WifiMonitor) and requests fine
 * location. Results from request code 1000 and from the location request both become RefreshEvent
 * posts on the default EventBus, and WifiDetailEvent opens a WifiDetailFragment over the main
 * content.
 */
package com.selnenia.cleanmaster.view.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.rubbish.WifiMonitor
import app.event.AgreementEvent
import app.event.RefreshEvent
import app.event.WifiDetailEvent
import cn.lianta.clean.R
import com.selnenia.cleanmaster.view.BaseActivity
import com.selnenia.cleanmaster.view.fragment.WifiDetailFragment
import androidx.fragment.app.FragmentTransaction
import d.v.CommonUtils
import com.permissionx.guolindev.PermissionX
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("NonConstantResourceId")
class MainActivity() : BaseActivity() {


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1000 is forwarded, and its RefreshEvent carries the text "1000",
        // whereas the location result posts an empty one.
        if (requestCode == 1000) {
            EventBus.getDefault().post(RefreshEvent(requestCode.toString()))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registration happens before super.onCreate and only once the agreement has been
        // accepted. On a first launch it is deferred to onSubscribeAgreementEvent.
        if (!CommonUtils.needsAgreement(this)) {
            WifiMonitor.register(this)
        }
        super.onCreate(savedInstanceState)
        // First launch: ask the user to accept the agreements
        if (CommonUtils.needsAgreement(this)) {
            val dialog: Dialog = Dialog(this, R.style.MyDialog)
            // Neither Back nor an outside tap dismisses the dialog, so only the cancel text (which
            // just shows a toast) or layout_approve can act on it.
            dialog.setCancelable(false)
            dialog.setCanceledOnTouchOutside(false)
            dialog.setContentView(R.layout.dialog_first_install_permission)

            val phoneLayout: ConstraintLayout =
                dialog.findViewById(R.id.layout_permission_phone)

            val readLayout: ConstraintLayout =
                dialog.findViewById(R.id.layout_permission_read)
            val locationLayout: ConstraintLayout =
                dialog.findViewById(R.id.layout_permission_location)
            val tvPermissionTitle: TextView =
                dialog.findViewById(R.id.tv_permission_title)
            val content: String = getString(R.string.d0);
            val spannableString = SpannableString(content)
            // Offsets 10–18 and 19–25 are character indexes into R.string.d0, with the end
            // exclusive. They must match where the two agreement names sit in that text, and
            // setSpan throws if the string is shorter than 25 characters.
            spannableString.setSpan(
                AgreementSpan(this, "UserServiceAgreement"),
                10,
                18,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                AgreementSpan(this, "PrivacyPolicyAgreement"),
                19,
                25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            tvPermissionTitle.text = spannableString
            // A transparent highlight hides the colored block a TextView otherwise draws behind a
            // tapped span.
            tvPermissionTitle.highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the TextView does not route touches to
            // ClickableSpan.onClick.
            tvPermissionTitle.movementMethod = LinkMovementMethod.getInstance()

            val window: Window? = dialog.window
            // MATCH_PARENT both ways, so the dialog fills the screen.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            dialog.findViewById<TextView>(R.id.tv_premission_cancle)
                .setOnClickListener(View.OnClickListener { view -> showAgreeRequiredToast(this, view) })
            dialog.findViewById<View>(R.id.layout_approve)
                .setOnClickListener(View.OnClickListener { view -> onApproveClick(dialog, this, view) })

            // Skips showing the dialog when the activity is already finishing, because attaching a
            // dialog window then can fail.
            if (!this.isFinishing()) {
                dialog.show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Does nothing when the receiver was never registered (agreement declined).
        WifiMonitor.unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }
    /**
     * spanType picks which agreement page opens. A value other than the two handled strings makes
     * a click do nothing.
     */
    class AgreementSpan(val context: Context, val spanType: String) : ClickableSpan() {
        override fun onClick(view: View) {
            when (spanType) {
                "UserServiceAgreement" -> {
                    val title: String = context.getString(R.string.user_agreement)
                    WebViewActivity.start(
                        context,
                        "https://legal.example/agreement.html",
                        title
                    )
                }
                "PrivacyPolicyAgreement" -> {
                    val title: String = context.getString(R.string.privacy_policy)
                    WebViewActivity.start(
                        context,
                        "https://legal.example/privacy.html",
                        title
                    )
                }
            }
        }
        /**
         * super keeps the default link styling, such as the underline, and only the color is
         * replaced with R.color.ex.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = context.getResources().getColor(R.color.ex)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeAgreementEvent(event: AgreementEvent) {
        if (!CommonUtils.needsAgreement(this)) {
            WifiMonitor.register(this)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun openWifiDetail(wifiDetailEvent: WifiDetailEvent) {
        val fragment: WifiDetailFragment = WifiDetailFragment()
        val bundle = Bundle()
        // The WifiItemBean travels as a Serializable argument under the "wifi" key.
        bundle.putSerializable("wifi", wifiDetailEvent.wifiItemBean)
        fragment.arguments = bundle
        val m: FragmentManager = supportFragmentManager
        val transaction: FragmentTransaction = m.beginTransaction()
        transaction.setCustomAnimations(R.anim.anim_acc_result_in_qlj, R.anim.anim_acc_result_out_qlj)
        transaction.replace(R.id.fl_fragment_detail, fragment)
        // The back stack entry lets Back pop the detail fragment and return to the main content.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        /**
         * The cancel button only shows this toast, and the dialog stays open.
         */
        private fun showAgreeRequiredToast(activity: MainActivity, view: View) {
            Toast.makeText(activity, "必须同意才能进入应用", Toast.LENGTH_SHORT).show()
        }

        /**
         * Order matters here. CommonUtils.saveAgreementAccepted runs before AgreementEvent is posted,
         * so the subscriber's CommonUtils.needsAgreement check sees its effect before the location request starts.
         */
        private fun onApproveClick(dialog: Dialog, activity: MainActivity, view: View) {
            dialog.cancel()
            CommonUtils.saveAgreementAccepted(activity)
            EventBus.getDefault().post(AgreementEvent(""))
            PermissionX.init(activity)
                .permissions("android.permission.ACCESS_FINE_LOCATION")
                .request(
                    { allGranted, grantedList, deniedList ->
                        onLocationPermissionResult(
                            allGranted,
                            grantedList,
                            deniedList
                        )
                    }
                )
        }

        /**
         * All three arguments are ignored, so a RefreshEvent is posted whether or not location was
         * granted.
         */
        private fun onLocationPermissionResult(
            allGranted: Boolean,
            grantedList: List<String?>?,
            deniedList: List<String?>?
        ) {
            EventBus.getDefault().post(RefreshEvent(""))
        }
    }

}

/*
 * Gives dialog fragments a shared setup and a display queue kept per FragmentManager.
 * showIfNotShown adds the dialog under its class name as the tag. When asked to queue, and another
 * tracked dialog on the same manager is still added, it instead appends the dialog to that
 * manager's pending queue. onDismiss clears the manager's entry in instances and shows the next
 * queued dialog. Subclasses supply the layout and may override gravity, width, touch-outside
 * cancelling and initViews, which onCreateView calls after binding views.
 */
package app.cleaner.base

import android.os.Bundle
import android.content.DialogInterface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import butterknife.ButterKnife
import butterknife.Unbinder
import androidx.fragment.app.DialogFragment
import java.util.LinkedList

abstract class BaseDialogFragment : DialogFragment() {
    private var unbinder: Unbinder? = null
    /**
     * Hash of the FragmentManager last passed to showIfNotShown. It is the key into instances and
     * pendingQueues and is read again in onDismiss.
     */
    var managerHash = 0
    /**
     * Simple class name used as the fragment tag, so two instances of the same subclass share one
     * tag and the second is treated as already shown.
     */
    private val tagName by lazy { javaClass.simpleName }
    abstract fun getLayoutId(): Int
    open fun getGravity(): Int {
        return Gravity.CENTER
    }

    open fun initViews(root: View) {}
    open fun isCancelableOnTouch(): Boolean {
        return true
    }

    open fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    fun showIfNotShown(fragmentManager: FragmentManager, queueIfBusy: Boolean): BaseDialogFragment {
        this.managerHash = fragmentManager.hashCode()
        // Flushes earlier commits so findFragmentByTag also sees dialogs that were committed but
        // not yet executed.
        fragmentManager.executePendingTransactions()
        //如果当前队列里已经有该Dlg，则忽略不处理
        val targetFragment = fragmentManager.findFragmentByTag(tagName)
        if (targetFragment != null && targetFragment.isAdded) {
            // Returns the dialog already added, which may be a different instance than this one.
            return targetFragment as BaseDialogFragment
        }
        //如果管理队列中有其他Dlg正在显示,那么就得等待了
        var showFlag = true
        // If the tracked dialog is no longer added, this one is shown at once and replaces it in
        // instances.
        if (queueIfBusy && instances[managerHash] != null) {
            val shownFragment = instances[managerHash]!!
            if (shownFragment.isAdded) {
                var pendingQueue = pendingQueues[managerHash]
                if (pendingQueue == null) {
                    pendingQueue = LinkedList()
                    pendingQueues[managerHash] = pendingQueue
                }
                // Queued dialogs leave in FIFO order, one per dismissal, through onDismiss.
                pendingQueue.add(this)
                showFlag = false
            }
        }
        if (showFlag) {
            val beginTransaction = fragmentManager.beginTransaction()
            beginTransaction.add(this, tagName)
            // Commits even after the host's state has been saved.
            beginTransaction.commitAllowingStateLoss()
            instances[managerHash] = this
        }
        return this
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val dialog = this.dialog
        if (dialog != null) {
            // Has to run before the dialog's content is set.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val inflate = layoutInflater
            .inflate(getLayoutId(), container, false)
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, inflate)
        initViews(inflate)
        return inflate
    }

    override fun onDestroyView() {
        if (unbinder != null) {
            unbinder!!.unbind()
        }
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val dialog =
            this.dialog
        if (dialog != null) {
            val window =
                dialog.window
            if (window != null) {
                // Clears the window's default background so only the inflated layout is drawn.
                window.setBackgroundDrawableResource(android.R.color.transparent)
                val params =
                    window.attributes
                if (params != null) {
                    params.width = getDialogWidth()
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.dimAmount = 0.6f
                    params.gravity = getGravity()
                }
                window.setAttributes(window.attributes)
            }
            dialog.setCanceledOnTouchOutside(isCancelableOnTouch())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        instances.remove(managerHash)
        // show the next dialog waiting on the same manager
        val pendingQueue = pendingQueues[managerHash]
        if (pendingQueue != null && !pendingQueue.isEmpty()) {
            val fragment: BaseDialogFragment? = pendingQueue.poll()
            val manager = if (isAdded) parentFragmentManager else null
            if (manager != null && fragment != null) {
                // Passing false shows the next dialog directly instead of queueing it again behind
                // a dialog that is already gone.
                fragment.showIfNotShown(manager, false)
            }
        }
    }

    companion object {
        /**
         * Shared by all subclasses, holding at most one tracked dialog per manager hash, with that
         * manager's waiting dialogs kept in pendingQueues.
         */
        val instances = HashMap<Int, BaseDialogFragment>()
        val pendingQueues = HashMap<Int, LinkedList<BaseDialogFragment>>()
    }
}

/*
 * Base fragment that inflates the subclass layout, binds views with ButterKnife and keeps the
 * fragment registered with the default EventBus for the lifetime of its view, calling initViews
 * last.
 */
package app.cleaner.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.event.EmptyEvent
import butterknife.ButterKnife
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int
    open fun initViews(root: View) {}
    fun isReadyToUse(): Boolean {
        return !isRemoving && activity != null && !isDetached && isAdded && view != null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(getLayoutId(), container, false)
        ButterKnife.bind(this, inflate)
        // Registers on every view creation; onDestroyView unregisters, so both must stay
        // paired.
        EventBus.getDefault().register(this)
        initViews(inflate)
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault()
            .unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(message: EmptyEvent) {
    }
}

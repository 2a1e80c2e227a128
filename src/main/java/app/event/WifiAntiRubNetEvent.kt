/*
 * Wraps one WifiAntiRubNetBean, and equality is passed on to that bean's own equals.
 */
package app.event

import com.selnenia.cleanmaster.bean.WifiAntiRubNetBean

data class WifiAntiRubNetEvent(val wifiAntiRubNetBean: WifiAntiRubNetBean) {}

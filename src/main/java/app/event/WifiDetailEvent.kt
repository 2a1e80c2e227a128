/*
 * Pairs a message with a WifiItemBean, whose mutable constructor fields feed this event's
 * equality.
 */
package app.event

import app.bean.WifiItemBean

data class WifiDetailEvent(val message: String,val wifiItemBean: WifiItemBean) {

}

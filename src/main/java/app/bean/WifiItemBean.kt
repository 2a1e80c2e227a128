package app.bean

import java.io.Serializable

/**
 * Serializable so the whole bean can be passed whole; every field has a default, so an empty
 * constructor works.
 */
data class WifiItemBean(
    var name: String="",
    var level:Int=0,
    var isEncrypt:Boolean=false,
    var encryption:String="",
    var bssid:String="",
    var capabilities:String="",
    var description:String="",
    var state:String="",
    var ipStr:String="",
    var isConnected: Boolean=false,
    var isSaved: Boolean=false,   //是否保存过
    var ssid:String=""
) :Serializable {
    /** The action the detail screen offers, set by the status card before it opens the detail. */
    @JvmField
    var actionText: String = ""
}

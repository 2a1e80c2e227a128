/*
 * Downloads a response body and discards it, closing the response through use when reading ends;
 * failures are ignored.
 */
package app.clean.callback

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.io.InputStream

class NetworkDrainCallback : Callback {

    override fun onResponse(call: Call, response: Response): Unit = response.use {
        var totalLength = response.body?.contentLength()
        // A null body makes this throw before any reading.
        totalLength!!
        var input: InputStream? = response.body?.source()?.inputStream()

        var buffer = ByteArray(1024 * 1)
        var len = 0

        // Read the body to the end without using it
        do {
            // read returns -1 at the end of the stream, which ends the loop.
            len = input!!.read(buffer)
        } while (len > 0)

    }


    override fun onFailure(call: Call, e: IOException) {
    }


}

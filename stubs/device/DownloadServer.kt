// Stands in for the download servers (the speed test's cesu.zip and the network optimisation's
// test.zip), which can't be had here: a small HTTP server on 127.0.0.1 that answers every request
// with `size` bytes and a Content-Length (not chunked). Runs and tests point the download URL
// settings at `url`.
package device

import java.io.Closeable
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

class DownloadServer(private val size: Int) : Closeable {
    private val server = ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"))

    /** Body bytes written to clients so far. */
    val bytesServed = AtomicLong()

    val url: String get() = "http://127.0.0.1:${server.localPort}/download.bin"

    init {
        thread(isDaemon = true, name = "DownloadServer") {
            while (true) {
                val client = try { server.accept() } catch (e: IOException) { break }
                thread(isDaemon = true) { serve(client) }
            }
        }
    }

    private fun serve(client: Socket) = client.use {
        try {
            val reader = client.getInputStream().bufferedReader()
            while (!reader.readLine().isNullOrEmpty()) { } // request line and headers
            val out = client.getOutputStream()
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\n" +
                "Content-Length: $size\r\nConnection: close\r\n\r\n").toByteArray())
            val chunk = ByteArray(8192)
            var left = size
            while (left > 0) {
                val n = minOf(left, chunk.size)
                out.write(chunk, 0, n)
                bytesServed.addAndGet(n.toLong())
                left -= n
            }
            out.flush()
        } catch (e: IOException) {
            // the client went away
        }
    }

    override fun close() = server.close()
}

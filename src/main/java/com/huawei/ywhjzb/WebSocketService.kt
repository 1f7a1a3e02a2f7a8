/*
 * Keeps a WebSocket connection to Constants.WEB_SOCKET_URL alive in a sticky service and reposts
 * every incoming text message on the "WebSocketMessage" LiveEventBus channel. onStartCommand
 * creates the client if there is none and starts a heartbeat on mHandler. Every 10 seconds the
 * heartbeat rebuilds a null client or reconnects a closed one, then schedules itself again. The
 * client field is the shared state: the close and error callbacks null it through closeConnect, so
 * the next heartbeat builds a fresh client. Bound callers get the service itself and use sendMsg.
 */
package com.huawei.ywhjzb

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import com.common.constants.Constants
import com.common.ext.logii
import com.jeremyliao.liveeventbus.LiveEventBus
import java.net.URI
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake

class WebSocketService : Service() {

    private val mBinder = JWebSocketClientBinder()
    /**
     * 10 * 1000 = 10000 ms, so the heartbeat runs every 10 seconds.
     */
    private val heartBeatRate: Long = (10 * 1000).toLong()

    //心跳检测...
    private val mHandler = Handler()
    var client: WebSocketClient? = null
    private val heartBeatRunnable = object : Runnable {
        override fun run() {
            val c = client
            if (c != null) {
                // A client that still exists but is closed is reconnected in place, while a null
                // client is built anew.
                if (c.isClosed) {
                    reconnectWs() //重新拉起socket
                }
            } else {
                //如果client已为空，重新初始化websocket
                initSocketClient()
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, heartBeatRate)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        return mBinder
    }

    inner class JWebSocketClientBinder : Binder() {
        fun getService() = this@WebSocketService
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        //初始化websocket
        if (client == null) initSocketClient()
        // Removing any pending run first means repeated start commands keep a single heartbeat
        // loop instead of stacking them.
        mHandler.removeCallbacks(heartBeatRunnable)
        mHandler.postDelayed(heartBeatRunnable, heartBeatRate) // 开启心跳检测
        // START_STICKY lets the system restart the service after it is killed, and the intent may
        // then be null.
        return Service.START_STICKY
    }

    private fun initSocketClient() {
        val uri = URI.create(Constants.WEB_SOCKET_URL)
        client = object : WebSocketClient(uri) {
            override fun onMessage(message: String) {
                // The raw message string is posted, so subscribers must listen on this exact key.
                LiveEventBus.get<Any>("WebSocketMessage").post(message)
                logii("WebSocketService-->onMessage-->" + message)
            }

            override fun onOpen(handShakeData: ServerHandshake) {
                logii("WebSocketService-->onOpen-->" + handShakeData)
            }

            // Both the close and error paths call closeConnect, which closes and nulls client.
            override fun onClose(code: Int, reason: String, remote: Boolean) {
                logii("WebSocketService-->onClose-->code=" + code + "  reason=" + reason + "  remote=" + remote)
                closeConnect()
            }

            override fun onError(ex: Exception) {
                logii("WebSocketService-->onError-->ex=" + ex)
                closeConnect()
            }
        }
        // Starts the handshake on the client's own thread.
        client?.connect()
    }

    /**
     * Does nothing while client is null, and send failures such as sending before the connection
     * opens are caught and only printed.
     */
    fun sendMsg(msg: String) {
        try {
            client?.run {
                this.send(msg)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onUnbind(intent: Intent): Boolean {
        return super.onUnbind(intent)
    }

    override fun onDestroy() {
        mHandler.removeCallbacks(heartBeatRunnable)
        // The heartbeat is removed first so it cannot rebuild the client after the service is torn
        // down.
        closeConnect()
        super.onDestroy()
    }

    /**
     * 断开连接
     */
    private fun closeConnect() {
        // client is nulled in finally even if close throws.
        try {
            client?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            client = null
        }

    }


    /**
     * 开启重连
     */
    private fun reconnectWs() {
        mHandler.removeCallbacks(heartBeatRunnable)
        try {
            // reconnect blocks the calling thread, here the handler's looper, while it resets the
            // old connection, and it can be interrupted.
            client?.reconnect()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

    }
}

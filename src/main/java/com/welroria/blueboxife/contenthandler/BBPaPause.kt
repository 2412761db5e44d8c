/*
 * Receives pause and resume commands from a PA server and passes them to a listener. connect sends
 * an encrypted REGISTER message naming port 43333 to the host in BBOptions.blueboxURL on port
 * 33333, and starts a local server that accepts connections on port 43333. Each accepted
 * connection is read on its own thread as one line, decrypted, and turned into onPause or onPlay
 * calls. The two thread fields are shared state: connect does nothing while a client thread
 * exists, and cleanUp closes the server and clears both fields so that connect can run again.
 */
package com.welroria.blueboxife.contenthandler

import android.util.Log
import com.welroria.blueboxife.util.BBOptions
import com.google.android.exoplayer2.Player
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Dictionary

class BBPaPause(private val videoPlayer: Player, var pauseListener: OnPaPauseChange) {

    /**
     * Callback for Pause/Resume on PA System.
     */
    interface OnPaPauseChange {
        fun onPause()
        fun onPlay()
    }

    /**
     * Member data
     */
    private var serverThread : ServerThread? = null
    private var clientThread: ClientThread? = null
    /**
     * Holds the most recently accepted connection from the PA server and is replaced on each
     * accept.
     */
    var sSocket: Socket? = null


    /**
     * Returns true once the client thread has started, even if the server could not be created.
     * Returns false when a client thread already exists or creating one failed.
     */
    private fun callClientServer(): Boolean {
            if(clientThread == null) {
                try {
                    clientThread = ClientThread(BBOptions.blueboxURL, 33333)
                    clientThread?.setDaemon(true);
                    clientThread?.start()
                    try{
                        // Any earlier server thread is interrupted and dropped before a new one
                        // binds the same port.
                        if(serverThread != null) {
                            try {
                                serverThread?.interrupt()
                            }catch (e: Exception) {
                                e.printStackTrace()
                            }
                            serverThread = null
                        }
                        serverThread = ServerThread()
                        serverThread?.setDaemon(true);
                        serverThread?.start()
                    }catch (e: Exception){
                        // Closes the socket of a partly set up server so that its loop cannot
                        // continue.
                        serverThread?.setExitServer()
                        serverThread = null
                        Log.d(TAG, "Unable to create listening server")
                    }

                    return true
                } catch (e: Exception) {
                    Log.d(TAG, "Unable to attach to PA Server = " + BBOptions.blueboxURL)
                    if (clientThread != null) {
                        clientThread?.stop()
                        clientThread = null
                    }
                }
            }
        return false
    }

    /**
     * Runs an accept loop on port 43333, the port named in the client's REGISTER message.
     */
    inner class ServerThread: Thread() {
        private var serverSocket: ServerSocket? = null
        private val serverPort: Int = 43333
        /**
         * Loop flag, cleared by setExitServer or by any accept error; run then closes the socket
         * and ends.
         */
        private var success: Boolean = true;
        private fun getValid(): Boolean {
            Log.d(TAG, "getValid: " + success);
            return success
        }

        init {
           try {
               serverSocket = ServerSocket()
               // reuseAddress is set before bind because it only takes effect then, which lets a
               // restarted server bind the port while an earlier socket lingers.
               serverSocket!!.reuseAddress = true
               serverSocket!!.bind(InetSocketAddress(serverPort))
           }catch (e: Exception){Log.d(TAG, "ServerThread: " + e.message)}
        }
        override open fun run() {
            while (getValid()) {
                try {
                    val accepted = serverSocket?.accept()
                    sSocket = accepted
                    // Each connection gets its own reader thread so that accept can resume at
                    // once.
                    val readerThread = Thread(Runnable {
                        try {
                            accepted?.let { readFromSocket(it)}
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
                    readerThread.start()
                } catch (e: Exception) {
                    success = false;
                }
            }
            try {
                serverSocket!!.close()
            } catch (e: IOException) {
                Log.d(TAG, "ServerThread unable to close: " + e.message)
            }
        }

        fun setExitServer() {
            try {
                success = false;
                // Closing the socket makes a blocked accept throw, which also clears success and
                // ends run.
                serverSocket!!.close()
            } catch (e: Exception) {
                Log.d(TAG, "setExitServer: " + e.message)
            }
        }
    }

    /**
     * Reads one line per connection, stopping at a newline, at end of stream or after 1024 bytes,
     * so 20 bytes followed by a newline leave length at 20.
     */
    private fun readFromSocket(socket: Socket) {
        val buffer = ByteArray(1024) // It will contain different length chunks but whole would be received given that message in whole fits this buffer
        var length = 0
        var c: Int? = null
        try {
            val inputStream = socket.getInputStream()
            // Read a single line (up to '\n') or until the stream ends
            while ((c == null || c != -1) && length < buffer.size) {
                c = inputStream.read()
                // 10 is the newline byte, and it is not stored.
                if (c == 10 || c == -1) {
                    break
                }
                buffer[length] = c!!.toByte()
                length++
            }
            inputStream.close()
        } catch (e: Exception) {
            Log.d(TAG, "test try Input: " + e.message)
        } finally {
            try {
                socket.close()
            } catch (e: IOException) {
                Log.d(TAG, "readFromSocket close: " + e.message)
            }
        }
        try {
            // The buffer is decrypted with BBEncryptClass and matched by substring. A message that
            // holds both words calls onPause first, then onPlay.
            val message: String = (String(buffer, Charsets.UTF_8))
            val decr: String? = BBEncryptClass().decryptEncodedString(message)
            var cmd: String = (decr.toString())
            Log.d(TAG, "Message : " + cmd)
            if (cmd.contains("PA_PAUSE")) {
                pauseListener.onPause()
            }
            if (cmd.contains("PA_RESUME")) {
                pauseListener.onPlay()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Public functions
     */
    fun cleanUp() {
        // Stops the accept loop by closing its socket. The client thread is only dropped, not
        // stopped, and ends after its single exchange.
        if(serverThread != null) {
            serverThread?.setExitServer()
        }
        serverThread = null
        clientThread = null
    }
    fun connect() {
        // The Boolean result is discarded.
        callClientServer();
    }

    /**
     * Makes one exchange with the PA server: it connects, sends the encrypted registration, reads
     * one reply of up to 1024 bytes, decrypts and logs it, then closes.
     */
    class ClientThread(private var serverAddress: String?,
                       private val serverPort: Int): Thread() {
        /**
         * Member data
         */
        private var messageReceived : String? = "";
         internal var table: Dictionary<*, *>? = null



        override fun run (){
            val server = Socket()
            try {
                // Addresses containing onboardmedia are resolved to a numeric IP before
                // connecting.
                if(serverAddress!!.contains("onboardmedia")){
                    val ipa = InetAddress.getByName(serverAddress)
                    serverAddress = ipa.hostAddress;
                }
                server.connect(InetSocketAddress(serverAddress, serverPort))
                val encryption = BBEncryptClass()
                var reader = server.getInputStream()
                var writer = server.getOutputStream()
                val encodedString = encryption.encryptEncodedString("REGISTER:PORT=43333;")
                writer.write(encodedString!!.toByteArray(charset = Charsets.UTF_8),
                    0, encodedString.length)
                val inArray = ByteArray(1024)
                reader.read(inArray)

                    messageReceived = encryption.decryptEncodedString( String(inArray, Charsets.UTF_8))
                    Log.d(TAG, "response " + messageReceived.toString())

                reader.close()
                writer.close()
                server.close()



            } catch (e: Exception) {
                Log.d(TAG, "ALPHA" + e.message)
            } finally {
                try {
                    // Covers the error path; closing a socket that is already closed has no
                    // effect.
                    server.close()
                } catch (e: IOException) {
                    Log.d(TAG, "ClientThread close: " + e.message)
                }
            }
        }
    }
}

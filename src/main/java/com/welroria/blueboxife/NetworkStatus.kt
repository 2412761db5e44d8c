package com.welroria.blueboxife

enum class NetworkStatus {
    // The ife source is connected
    CONNECTED,
    // The ife source is in the process of connecting
    CONNECTING,
    // The ife source is not connected
    DISCONNECTED,
    // The ife source encountered an error
    ERROR
}

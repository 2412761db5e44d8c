package com.tornemex.paxsdk

/** Kind of content server; ServerConfig uses CLOUD. */
enum class APXServerType { CLOUD, ONBOARD }

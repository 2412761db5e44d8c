package com.tornemex.paxsdk

/** Where a content server stands; ServerConfig uses CLOUD. */
enum class APXServerLocation { CLOUD, ONBOARD }

package com.tornemex.paxsdk.model

/** Protection of a media ("protection" of the media JSON). */
enum class APXMediaProtection(val protection: String) {
    NONE("none"),
    PASSWORD("password"),
    POLICY("policy");
}

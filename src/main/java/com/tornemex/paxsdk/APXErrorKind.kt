package com.tornemex.paxsdk

/**
 * Kinds of error the content SDK reports, each with the text PaxError and APXException print.
 */
enum class APXErrorKind(val kind: String) {
    SETUP_ERROR("SetupError"),
    DATABASE_ERROR("DatabaseError"),
    NETWORK_ERROR("NetworkError"),
    INTERNAL_ERROR("InternalError"),
    DATA_FORMAT_ERROR("DataFormatError"),
    INVALID_TOKEN_ERROR("InvalidTokenError"),
    AUTHENTICATION_ERROR("AuthenticationError"),
    FETCH_DATA_ERROR("FetchDataError"),
    ACTION_CANCELED_ERROR("ActionCanceledError"),
    FILE_SYSTEM_ERROR("FileSystemError");
}

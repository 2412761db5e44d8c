package jp.co.lanvelor.android.tabidachi.ebook.api

/** Body of the securityToken request (EBookApiService.fetchToken): the device's Android id. */
class TokenRequest(val deviceId: String)

/** Answer of the securityToken request: the token the content SDK authenticates with. */
class EBookToken(val token: String)

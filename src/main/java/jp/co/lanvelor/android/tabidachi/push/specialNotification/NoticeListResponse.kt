package jp.co.lanvelor.android.tabidachi.push.specialNotification

/**
 * The answer of the noticeList API (both service interfaces name it).
 */
typealias NoticeListResponse = NoticeResponse

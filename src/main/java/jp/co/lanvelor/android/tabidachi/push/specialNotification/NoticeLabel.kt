package jp.co.lanvelor.android.tabidachi.push.specialNotification

/**
 * A notice title or label (text and its accessibility reading) is the TitleAndLabel model.
 */
typealias NoticeLabel = TitleAndLabel

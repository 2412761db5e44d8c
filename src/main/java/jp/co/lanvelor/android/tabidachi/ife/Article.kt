/*
 * Holds one news article's images, headline, byline, timestamp and body as a single immutable
 * value.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.news.ArticleV1

data class Article(val images: List<ArticleV1.Image>,
                            val headline: String,
                            val byline: String,
                            val timestamp: String,
                            val body: String)

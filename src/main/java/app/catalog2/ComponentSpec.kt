package app.catalog2

/** One entry of a media's component list as the content server gives it. */
class ComponentSpec(val downloadPath: String, val extension: String, val size: Long)

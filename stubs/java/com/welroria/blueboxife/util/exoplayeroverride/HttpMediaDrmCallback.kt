// Stand-in for the portal's patched copy of ExoPlayer's HttpMediaDrmCallback (licence requests to the
// on-board box), which is not in the tree: the stock ExoPlayer class does the same job.
package com.welroria.blueboxife.util.exoplayeroverride

typealias HttpMediaDrmCallback = com.google.android.exoplayer2.drm.HttpMediaDrmCallback

/*
 * Holds the fields of one playlist entry. The secondary constructors fill in any omitted fields
 * with defaults.
 */
package com.welroria.blueboxife.contenthandler

class PlaylistItemJson(val Title:String, val isAd: Boolean, val Url:String, val Type:String, val navPath:String, val dummy:String){

    /**
     * Sets isAd to false, navPath to "UnknownNavpath" and dummy to an empty string.
     */
    constructor(Title:String, Url:String, Type:String): this(Title, false, Url, Type, "UnknownNavpath","")

    constructor(Title:String, isAd: Boolean, Url:String, Type:String): this(Title, isAd, Url, Type, "UnknownNavpath", "")

    constructor(Title:String, isAd: Boolean, Url:String, Type:String, navPath:String): this(Title, isAd, Url, Type, navPath,"")
}

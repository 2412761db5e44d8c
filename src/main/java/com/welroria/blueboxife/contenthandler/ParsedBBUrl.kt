package com.welroria.blueboxife.contenthandler

class ParsedBBUrl(){
    var id:String = ""
    var platform: String = ""
    var culture: String = ""
}

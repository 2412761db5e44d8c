/*
 * Logging contract whose default method logs the calling class and method.
 */
package app.logging

interface Logger2 {

    fun logCaller() {
        val stackTrace = Exception().stackTrace
        // Frame 2 is the code that called logCaller.
        val callElement = stackTrace[2]
        // Keeps only the last dot-separated segment, so "a.b.Foo" logs as "Foo".
        val classNameParts = callElement.className.split('.')
        val className = classNameParts.last()
        val methodName = callElement.methodName
        log("$className: $methodName")
    }

    fun log(message: String)
}

/*
 * Formats values as indented lines: two tabs, the value or "null", then the platform line
 * separator.
 */
package camera.util

internal object LineFormatter {
    private val lineSeparator = System.getProperty("line.separator")

    fun getLineSeparator(): String = lineSeparator

    fun formatIndented(value: Any?) =
        "\t\t" + (value ?: "null") + LineFormatter.getLineSeparator()

    fun formatSetItems(set: Set<*>) =
        set.map { "${LineFormatter.getLineSeparator()}\t\t$it" }.toString() + LineFormatter.getLineSeparator()
}

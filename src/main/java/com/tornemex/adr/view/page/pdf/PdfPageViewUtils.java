/*
 * Declares an empty final class with no members or behavior.
 */
package com.tornemex.adr.view.page.pdf;

public final class PdfPageViewUtils {

}

// Stand-in for the welcome-screen library's background colour (com.stephentuso:welcome).
package com.stephentuso.welcome;

public class BackgroundColor {
    final int color;

    public BackgroundColor(int color) {
        this.color = color;
    }
}

// Stand-in for the welcome-screen library's configuration (com.stephentuso:welcome): the pages and
// the options the tutorial sets. Options other than pages and colour are kept but not acted on.
package com.stephentuso.welcome;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers tutorial pages in the order page is called, along with a background colour, bottom
 * layout and skip flag. build hands the builder's own page list to the configuration, not a copy.
 */
public class WelcomeConfiguration {
    public enum BottomLayout { STANDARD_DONE_IMAGE, NONE }

    final List<WelcomePage> pages;
    final BackgroundColor backgroundColor;
    final BottomLayout bottomLayout;
    final boolean canSkip;

    WelcomeConfiguration(Builder builder) {
        pages = builder.pages;
        backgroundColor = builder.backgroundColor;
        bottomLayout = builder.bottomLayout;
        canSkip = builder.canSkip;
    }

    public static class Builder {
        private final List<WelcomePage> pages = new ArrayList<>();
        private BackgroundColor backgroundColor = new BackgroundColor(0xffffffff);
        private BottomLayout bottomLayout = BottomLayout.STANDARD_DONE_IMAGE;
        private boolean canSkip = true;
        boolean swipeToDismiss, showNextButton, showPrevButton, animateButtons = true;

        public Builder(Context context) {
        }

        public Builder defaultBackgroundColor(BackgroundColor color) { backgroundColor = color; return this; }
        public Builder bottomLayout(BottomLayout layout) { bottomLayout = layout; return this; }
        public Builder swipeToDismiss(boolean value) { swipeToDismiss = value; return this; }
        public Builder canSkip(boolean value) { canSkip = value; return this; }
        public Builder page(WelcomePage page) { pages.add(page); return this; }
        public Builder showNextButton(boolean value) { showNextButton = value; return this; }
        public Builder showPrevButton(boolean value) { showPrevButton = value; return this; }
        public Builder animateButtons(boolean value) { animateButtons = value; return this; }
        public WelcomeConfiguration build() { return new WelcomeConfiguration(this); }
    }
}

// Stand-in for the welcome-screen library's page (com.stephentuso:welcome): a page hands back its fragment.
package com.stephentuso.welcome;

import androidx.fragment.app.Fragment;

public abstract class WelcomePage {
    public abstract Fragment fragment();
}

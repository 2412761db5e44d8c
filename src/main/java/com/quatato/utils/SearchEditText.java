/*
 * An edit text that reports keyboard state to a single listener. It sends true when the view gains
 * focus and false when it loses focus. It also sends false when the back key is released before
 * the input method handles it.
 */
package com.quatato.utils;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import com.quatato.android.infrastructure.ui.views.TTFAppCompatEditText;

public final class SearchEditText extends TTFAppCompatEditText {

    public SearchEditText(Context context) {
        super(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The listener is told after the base class has processed the focus change, and is passed the
     * new focus state.
     */
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (keyboardListener != null) {
            keyboardListener.onKeyboardChanged(this, focused);
        }

    }

    /**
     * Runs before the input method sees the key, so a back press that closes the keyboard is still
     * reported; the event is passed on to the base class either way.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, @NonNull KeyEvent event) {

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP counts, so one back press gives one callback rather than one for down
            // and one for up.
            if (event.getAction() == KeyEvent.ACTION_UP && keyboardListener != null) {
                keyboardListener.onKeyboardChanged(this, false);
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Null means no notifications; set through setOnKeyboardListener, and a later call replaces
     * the earlier listener.
     */
    OnKeyboardListener keyboardListener;

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        keyboardListener = listener;
    }

    /**
     * The boolean is true only when focus is gained; a back key release or lost focus both pass
     * false.
     */
    public interface OnKeyboardListener {
        void onKeyboardChanged(SearchEditText searchEditText, boolean changed);
    }
}

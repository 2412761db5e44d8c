package com.quatato.android.infrastructure.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The SDK's edit text base class (its custom-font loading is not needed here). */
public class TTFAppCompatEditText extends AppCompatEditText {
    public TTFAppCompatEditText(Context context) {
        super(context);
    }

    public TTFAppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTFAppCompatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

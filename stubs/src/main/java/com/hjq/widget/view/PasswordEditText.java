package com.hjq.widget.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Stand-in for the template's PasswordEditText (never published): an EditText whose text is hidden as
 * a password; the callers use only what EditText gives.
 */
public class PasswordEditText extends AppCompatEditText {

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text stays hidden here, but the template's PasswordEditText adds an eye icon that
        // reveals it.
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}

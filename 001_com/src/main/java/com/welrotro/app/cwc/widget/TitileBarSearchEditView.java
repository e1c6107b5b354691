/*
 * Compound search box inflated from clear_edit_view, holding an EditText and a clear button. The
 * constructor reads styled attributes into fields first, then builds the views from them. While
 * typing, the text watcher switches between the empty and filled text sizes, shows the clear
 * button, and swaps to the DIN font for number input, then forwards the change to an optional
 * TextChangeListener. The focus listener shows the clear button only while the field is focused
 * and non-empty.
 */
package com.welrotro.app.cwc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.welrotro.app.cwc.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class TitileBarSearchEditView extends FrameLayout {
    private String hint;
    private EditText editText;
    private ImageView clearButton;
    /**
     * -1 means no length filter. With no attributes it stays -1, but the attributes branch
     * defaults to Integer.MAX_VALUE, so there a LengthFilter is always installed, unlimited in
     * effect.
     */
    private int maxLength = -1;
    private int inputType;
    private int emptyTextSize;
    private int filledTextSize;
    private Typeface typeface;

    public TitileBarSearchEditView(@NonNull Context context) {
        this(context, null);
    }

    public TitileBarSearchEditView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initAttributes must run before initViews, because initViews applies the input type, length
     * limit, hint and text size read by it.
     */
    public TitileBarSearchEditView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
        initViews(context);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Without attributes the field is plain text at 13mm for both sizes (converted to pixels
        // by AutoSizeUtils), and hint and typeface stay null.
        if (attrs == null) {
            inputType = InputType.TYPE_CLASS_TEXT;
            emptyTextSize = AutoSizeUtils.mm2px(context, 13);
            filledTextSize = AutoSizeUtils.mm2px(context, 13);
            return;
        }
        // attributes are read by their index within R.styleable.ClearEtStyle
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEtStyle);
        hint = a.getString(3);
        maxLength = a.getInt(1, Integer.MAX_VALUE);
        inputType = a.getInt(0, InputType.TYPE_CLASS_TEXT);
        emptyTextSize = a.getDimensionPixelSize(4, AutoSizeUtils.mm2px(context, 13));
        filledTextSize = a.getDimensionPixelSize(2,AutoSizeUtils.mm2px(context, 13));
        a.recycle();
        // The font is loaded only in the attributes branch; without attributes inputType is
        // TYPE_CLASS_TEXT, so the number branch that applies it is never reached.
        typeface = ResourcesCompat.getFont(context, R.font.din_medium);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.clear_edit_view, this);
        editText = findViewById(R.id.et_content);
        clearButton = findViewById(R.id.iv_clear);
        clearButton.setOnClickListener(this::onClearClicked);
        editText.setInputType(inputType);
        // Applies the limit only when initAttributes changed maxLength from its -1 default.
        if (maxLength != -1) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // Starts at the empty-state size because the field holds no text yet; the watcher changes
        // it once text appears.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
        editText.setHint(hint);
        editText.addTextChangedListener(textWatcher);
        editText.setOnFocusChangeListener(focusListener);
    }

    private void onClearClicked(View v) {
        // Setting empty text fires the watcher, which hides the button, restores the empty size
        // and notifies the listener.
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    public TextChangeListener textChangeListener;

    public interface TextChangeListener {
        void afterTextChanged(Editable s);
    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setText(String content) {
        editText.setText(content);
        // Moves the cursor to the end of the new text; content must be non-null, since its length
        // is read.
        editText.setSelection(content.length());
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().length() > 0) {
                // The check is exact equality with TYPE_CLASS_NUMBER, so a number type that
                // carries extra flags, such as a decimal flag, keeps the default font.
                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    editText.setTypeface(typeface);
                }
                clearButton.setVisibility(VISIBLE);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, filledTextSize);
            } else {
                if (inputType == InputType.TYPE_CLASS_NUMBER) {
                    editText.setTypeface(Typeface.DEFAULT);
                }
                clearButton.setVisibility(GONE);
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, emptyTextSize);
            }
            // The external listener is called after the view has updated its own state, and only
            // when one has been set.
            if (textChangeListener != null) {
                textChangeListener.afterTextChanged(editable);
            }
        }
    };

    private View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean b) {
            // Losing focus always hides the button; gaining it shows the button only if text is
            // already present, so focusing an empty field hides it.
            if (b && editText.getText().toString().length() > 0) {
                clearButton.setVisibility(VISIBLE);
            } else {
                clearButton.setVisibility(GONE);
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}

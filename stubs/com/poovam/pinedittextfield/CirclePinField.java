// Stand-in for pin-edittext-field (com.poovam:pin-edittext-field), which no registry serves: a
// digits-only EditText shown as a row of circles, filled for each digit typed. When the configured
// number of digits (4 unless setNumberOfFields changes it) has been typed, the listener set with
// setOnTextCompleteListener receives the text; if it returns true the keyboard is closed.
package com.poovam.pinedittextfield;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class CirclePinField extends AppCompatEditText {
    /** Told when all fields are filled; return true to close the keyboard. */
    public interface OnTextCompleteListener {
        boolean onTextComplete(String enteredText);
    }

    private int numberOfFields = 4;
    private OnTextCompleteListener onTextCompleteListener;
    private int fieldColor = Color.GRAY;
    private int fillerColor = Color.DKGRAY;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePinField(Context context) {
        this(context, null);
    }

    public CirclePinField(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * Only the standard EditText attributes reach super here, and the library's own XML attributes
     * such as noOfFields or fieldColor are not read, so the field count and colours can only be
     * changed through the setters.
     */
    public CirclePinField(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        setCursorVisible(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        fillPaint.setStyle(Paint.Style.FILL);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == numberOfFields && onTextCompleteListener != null) {
                    if (onTextCompleteListener.onTextComplete(s.toString())) {
                        hideKeyboard();
                    }
                }
            }
        });
    }

    public void setOnTextCompleteListener(OnTextCompleteListener listener) {
        onTextCompleteListener = listener;
    }

    public OnTextCompleteListener getOnTextCompleteListener() {
        return onTextCompleteListener;
    }

    public void setNumberOfFields(int count) {
        numberOfFields = Math.max(1, count);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numberOfFields)});
        invalidate();
    }

    public int getNumberOfFields() {
        return numberOfFields;
    }

    public void setFieldColor(int color) {
        fieldColor = color;
        invalidate();
    }

    public void setFillerColor(int color) {
        fillerColor = color;
        invalidate();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minHeight = Math.round(48 * getResources().getDisplayMetrics().density);
        if (getMeasuredHeight() < minHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }

    /** One circle per field, centred in equal cells; typed digits fill their circle. */
    @Override
    protected void onDraw(Canvas canvas) {
        int length = getText() == null ? 0 : getText().length();
        float cell = (float) getWidth() / numberOfFields;
        float radius = Math.min(cell, getHeight()) * 0.3f;
        float cy = getHeight() / 2f;
        strokePaint.setColor(fieldColor);
        fillPaint.setColor(fillerColor);
        for (int i = 0; i < numberOfFields; i++) {
            float cx = cell * i + cell / 2f;
            if (i < length) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else {
                canvas.drawCircle(cx, cy, radius, strokePaint);
            }
        }
    }
}

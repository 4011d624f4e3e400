/*
 * Outlined Material text input layout that creates and holds its own TextInputEditText, so a
 * single view gives both the box and the editable field. Both shorter constructors delegate to the
 * three-argument one, which passes the outlined box style as the default and then runs init. init
 * builds the edit text from the view's context and adds it as a child with full-size layout
 * params.
 */
package com.ixdelio.esensesfas.Expense;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixdelio.esensesfas.R;

public class CustomTextInputEditText extends TextInputLayout {

    private TextInputEditText editText;

    public CustomTextInputEditText(Context context) {
        this(context, null);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        // The outlined box style is passed in the defStyleAttr position when no style is given.
        this(context, attrs, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox);
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // ViewGroups skip onDraw by default; this turns drawing back on for the layout.
        this.setWillNotDraw(false);
        // Uses getContext() after super has run, so the child shares the context the layout was
        // built with.
        editText = new TextInputEditText(getContext());
        createEditBox(editText);
    }

    private void createEditBox(TextInputEditText editText) {

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // Raw pixel values, not dp: 10 px of top padding and none on the other sides.
        editText.setPadding(0, 10, 0, 0);
        editText.setLayoutParams(lp);
        // Adding the edit text as a child makes TextInputLayout register it as its input field.
        addView(editText);

    }
}

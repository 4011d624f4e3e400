package com.ixdelio.esensesfas.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdelio.esensesfas.R;

/**
 * The bar at the top of each screen: a left button (btnHeaderLeft), the title and a right button
 * (btnHeaderRight), plus a menu button (btnHeaderMenu) that only drawer screens show.
 * The left button does what the back key does on that screen. The right button runs the listener
 * given to init; without one it opens the menu when the screen has one.
 * setVisibility takes View.VISIBLE / INVISIBLE / GONE for the left and the right button. A button
 * without text is never shown, and init shows the right button when it gets both a text and a
 * listener for it.
 */
public class Header extends LinearLayout {

    private Activity activity;
    private final Button btnMenu;
    private final Button btnLeft;
    private final Button btnRight;
    private final TextView txtTitle;
    private View.OnClickListener rightClickListener;
    private View.OnClickListener menuClickListener;
    private int leftVisibility = View.VISIBLE;
    private int rightVisibility = View.VISIBLE;

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_header, this);
        btnMenu = (Button) findViewById(R.id.btnHeaderMenu);
        btnLeft = (Button) findViewById(R.id.btnHeaderLeft);
        btnRight = (Button) findViewById(R.id.btnHeaderRight);
        txtTitle = (TextView) findViewById(R.id.txtHeaderTitle);

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickListener != null) {
                    rightClickListener.onClick(v);
                } else if (menuClickListener != null) {
                    menuClickListener.onClick(v);
                }
            }
        });
        btnMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onClick(v);
                }
            }
        });
        showButtons();
    }

    public void init(Activity activity, View.OnClickListener rightClickListener, String leftText, String rightText, String title) {
        this.activity = activity;
        this.rightClickListener = rightClickListener;
        btnLeft.setText(leftText);
        btnRight.setText(rightText);
        txtTitle.setText(title);
        btnMenu.setTypeface(UtilHelper.getFont(activity));
        btnLeft.setTypeface(UtilHelper.getFont(activity));
        btnRight.setTypeface(UtilHelper.getFont(activity));
        txtTitle.setTypeface(UtilHelper.getFont(activity));
        if (rightClickListener != null && !TextUtils.isEmpty(rightText)) {
            rightVisibility = View.VISIBLE;
        }
        showButtons();
    }

    public void setVisibility(int left, int right) {
        leftVisibility = left;
        rightVisibility = right;
        showButtons();
    }

    /**
     * Shows the menu button, which runs menuClickListener.
     */
    public void setMenu(View.OnClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
        btnMenu.setVisibility(View.VISIBLE);
    }

    private void showButtons() {
        show(btnLeft, leftVisibility);
        show(btnRight, rightVisibility);
    }

    private static void show(Button button, int visibility) {
        if (visibility == View.VISIBLE && TextUtils.isEmpty(button.getText())) {
            visibility = View.INVISIBLE;
        }
        button.setVisibility(visibility);
    }
}

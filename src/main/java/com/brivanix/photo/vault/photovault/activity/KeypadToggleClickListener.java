/*
 * Toggles the lock screen keypad with a 200 ms scale animation and refreshes the change_keypad
 * button on every click. Visibility is left to the animator listeners: ShowOnStartListener sets
 * VISIBLE as growth begins, and HideOnEndListener sets GONE when the shrink ends. The button shows
 * only when both a gesture and a number password are stored. Its text names a keypad type chosen
 * by the current view, and its click handler is replaced by a new KeypadTypeClickListener on each
 * click.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.control.StealthControl;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.video.vault.one.R;

/**
 * 软键盘显隐切换监听
 */
class KeypadToggleClickListener implements View.OnClickListener {
    //持有引用
    final LockScreenActivity activity;

    KeypadToggleClickListener(LockScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both passwords are read before animating; a null or empty value for either counts as not
        // set and hides the switch button below.
        String gesturePass = AppPreferences.getInstance(v.getContext()).getString("gesture_password"); //手势密码
        String numberPass = AppPreferences.getInstance(v.getContext()).getString("number_password"); //数字密码

        if (activity.keypadView.isShown()) { //隐藏软键盘
            PropertyValuesHolder yh = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
            PropertyValuesHolder xh = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(activity.keypadView, yh, xh);
            animator.setDuration(200);
            animator.addListener(new HideOnEndListener(this));
            animator.start();
        } else { //显示软键盘
            // Scaling starts at 0 so the keypad grows from nothing; ShowOnStartListener makes it
            // visible at the start, otherwise a GONE view would not be drawn while it grows.
            PropertyValuesHolder yh = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
            PropertyValuesHolder xh = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(activity.keypadView, yh, xh);
            animator.setDuration(200);
            animator.addListener(new ShowOnStartListener(this));
            animator.start();
        }

        //手势或者数字密码有一个为空时，切换按钮隐藏
        if ((numberPass == null || numberPass.isEmpty())
                || (gesturePass == null || gesturePass.isEmpty())) { //数字密码或者手势密码为空的时候，隐藏切换按钮
            activity.findViewById(R.id.change_keypad).setVisibility(View.GONE);
        } else {
            activity.findViewById(R.id.change_keypad).setVisibility(View.VISIBLE);
        }

        //设置切换文案
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.container);
        // The first child of container decides the label: a StealthControl gets numeric_keypad
        // text, and any other view gets gesture_keypad text. An empty container yields null, which
        // is not a StealthControl and so also gets gesture_keypad.
        View child = container.getChildAt(0);
        if (child instanceof StealthControl) {
            ((TextView) activity.findViewById(R.id.change_keypad)).setText(R.string.numeric_keypad);
        } else {
            ((TextView) activity.findViewById(R.id.change_keypad)).setText(R.string.gesture_keypad);
        }

        activity.findViewById(R.id.change_keypad).setOnClickListener(new KeypadTypeClickListener(this));

    }

}

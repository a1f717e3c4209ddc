/*
 * Switches the lock screen to the other keypad type when change_keypad is clicked, then hides the
 * menu view.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.video.vault.one.R;

//软键盘切换点击监听
class KeypadTypeClickListener implements View.OnClickListener {
    //任务引用

    final KeypadToggleClickListener owner;

    KeypadTypeClickListener(KeypadToggleClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        LinearLayout container = (LinearLayout) owner.activity.findViewById(R.id.container);
        // The stored default_keypad_type, 1 when unset, picks the target: 0 leads to
        // changePassLockerView(container, 1), and any other value, including the default 1, leads
        // to 0.
        int type = AppPreferences.getInstance(v.getContext()).getInt("default_keypad_type", 1);
        if (type == 0) {
            owner.activity.changePassLockerView(container, 1);
        } else {
            owner.activity.changePassLockerView(container, 0);
        }

        owner.activity.findViewById(R.id.menu).setVisibility(View.GONE);
    }
}

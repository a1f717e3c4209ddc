/*
 * Handles the delete key of ThemePasswordKeypadView. It empties the most recently filled password
 * slot, highlights the key briefly and gives haptic feedback when the keypad has it enabled.
 */
package com.brivanix.photo.vault.photovault.view;

import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.ImageView;

class DeleteKeyClickListener implements View.OnClickListener {

    final ThemePasswordKeypadView keypad;

    DeleteKeyClickListener(ThemePasswordKeypadView keypad) {
        this.keypad = keypad;
    }

    @Override
    public void onClick(View v) {
        if(keypad.lastFilledIndex >-1) {
            // The post-decrement reads the current slot and then steps back one, so with
            // lastFilledIndex 2 slot 2 is cleared and the index becomes 1.
            ImageView prevDot = (ImageView)keypad.passwordSlots.get(keypad.lastFilledIndex--);
            prevDot.setSelected(false);
            prevDot.setTag(null);
            v.setSelected(true);
            v.postDelayed(new DeleteKeyDeselectTask(this, v), 200);
        }
        // This check sits outside the one above, so haptics fire even when no slot was filled.
        if(keypad.hapticEnabled) {
            keypad.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
    }
}

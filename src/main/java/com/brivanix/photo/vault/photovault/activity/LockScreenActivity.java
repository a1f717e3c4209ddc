/*
 * Shows an unlock screen with a gesture or numeric keypad and closes it only after a matching
 * entry. onCreate reads default_keypad_type from AppPreferences, where 1 or a missing value means
 * gesture. changePassLockerView builds the matching themed view, registers this activity as its
 * password listener and makes it the only child of container. onPathSelected compares each entry
 * with the stored gesture_password or number_password, chosen by the type of that child, and on a
 * match saves the keypad type and finishes. Back goes to the home screen instead of the previous
 * activity.
 */
package com.brivanix.photo.vault.photovault.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.control.FeedbackControl;
import com.brivanix.photo.vault.photovault.control.PasswordControl;
import com.brivanix.photo.vault.photovault.control.StealthControl;
import com.brivanix.photo.vault.photovault.helper.AppPreferences;
import com.brivanix.photo.vault.photovault.helper.DrawablePairFactory;
import com.brivanix.photo.vault.photovault.view.ThemeLockPatternView;
import com.brivanix.photo.vault.photovault.view.ThemePasswordKeypadView;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.List;

public class LockScreenActivity extends android.support.v7.app.AppCompatActivity implements PathCallback {
    /**
     * Menu row, hidden when the screen opens.
     */
    LinearLayout menuLayout;
    /**
     * The keypad currently shown; updateChangeKeypadLabel reads its type to choose the label.
     */
    View keypadView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_screen_layout);
        LinearLayout container = (LinearLayout)findViewById(R.id.container);
        int keypadType = AppPreferences.getInstance(this).getInt("default_keypad_type", 1);
        changePassLockerView(container, keypadType);
        menuLayout = (LinearLayout)findViewById(R.id.menu);
        menuLayout.setVisibility(View.GONE);
        findViewById(R.id.more).setOnClickListener(new KeypadToggleClickListener(this));
        getWindow().findViewById(R.id.background).setOnClickListener(new CollapseClickListener(this));
    }

    /**
     * Clearing container first keeps exactly one keypad in it, and onPathSelected relies on child
     * 0 being that keypad. Any type other than 1 gives the numeric keypad and is saved as 0; for
     * example, passing 2 stores 0.
     */
    void changePassLockerView(LinearLayout container, int keypadType) {
        container.removeAllViews();
        if (keypadType == 1) {
            keypadView = createGestureKeypad(container);
            AppPreferences.getInstance(this).putInt("default_keypad_type", 1);
            // The cast requires the gesture view to be a StealthControl.
            setupGestureListener(this, (StealthControl)keypadView);
        } else {
            keypadView = createNumberKeypad(container);
            AppPreferences.getInstance(this).putInt("default_keypad_type", 0);
            // The cast requires the numeric view to be a FeedbackControl.
            setupNumberListener(this, (FeedbackControl)keypadView);
        }
        container.addView(keypadView);
        updateChangeKeypadLabel();
    }

    @Override
    public void onPathSelected(String path) {
        LinearLayout container = (LinearLayout)findViewById(R.id.container);
        // Child 0 is the single keypad placed by changePassLockerView.
        View mainView = container.getChildAt(0);
        String password = mainView instanceof StealthControl ?
                AppPreferences.getInstance(this).getString("gesture_password") :
                AppPreferences.getInstance(this).getString("number_password");
        PasswordControl passwordControl = mainView instanceof PasswordControl ? (PasswordControl)mainView : null;
        // path.equals returns false for a null stored value, so a missing password counts as a
        // mismatch.
        if (!path.equals(password)) {
            passwordControl.hidePasswordPrompt();
        } else {
            // Saves the keypad that unlocked successfully, so the next launch opens with it.
            if (mainView instanceof StealthControl) {
                AppPreferences.getInstance(this).putInt("default_keypad_type", 1);
            } else {
                AppPreferences.getInstance(this).putInt("default_keypad_type", 0);
            }
            passwordControl.showPasswordPrompt();
            finish();
        }
    }

    private View createGestureKeypad(LinearLayout container) {
        ThemeLockPatternView gestureView = new ThemeLockPatternView(this);
        styleGestureView(gestureView);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The gesture area is 280dp wide, and the rest of the screen width becomes equal side
        // padding. On a 1080-pixel screen at density 3, 280dp is 840px, so each side gets
        // (1080-840)/2 = 120px.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280.0f, metrics);
        padding = (metrics.widthPixels - padding) / 2;
        container.setPadding(padding, 0, padding, 0);
        return gestureView;
    }

    private StealthControl setupGestureListener(Context context, StealthControl stealthControl) {
        stealthControl.setOnValidatePasswordListener(this);
        stealthControl.setInStealthMode(false);
        stealthControl.setTactileFeedbackEnabled(true);
        return stealthControl;
    }

    private View createNumberKeypad(LinearLayout container) {
        ThemePasswordKeypadView keypadView = new ThemePasswordKeypadView(this);
        styleNumberKeypad(keypadView);
        // Resets padding that an earlier gesture keypad may have left on container.
        container.setPadding(0, 0, 0, 0);
        return keypadView;
    }

    private PasswordControl setupNumberListener(Context context, FeedbackControl feedbackControl) {
        feedbackControl.setOnValidatePasswordListener(this);
        feedbackControl.setTactileFeedbackEnabled(true);
        feedbackControl.setFeedbackActive(false);
        return feedbackControl;
    }

    private TextView updateChangeKeypadLabel() {
        TextView textView = (TextView)findViewById(R.id.change_keypad);
        // The label names the other keypad: the gesture view shows the numeric label, and the
        // numeric view shows the gesture label.
        if (keypadView instanceof StealthControl) {
            textView.setText(R.string.numeric_keypad);
        } else {
            textView.setText(R.string.gesture_keypad);
        }
        return textView;
    }

    @Override
    public void onBackPressed() {
        // Starts the home screen and finishes, instead of returning to the previous activity.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void styleGestureView(ThemeLockPatternView view) {
        Drawable normalDrawable = getResources().getDrawable(R.drawable.pattern_normal);
        Drawable selectedDrawable = getResources().getDrawable(R.drawable.pattern_select);
        view.setNormalDrawable(normalDrawable);
        view.setSelectedDrawable(selectedDrawable);
        // Opaque path colour, with alpha 255.
        view.setPathColor(Color.argb(255, 133, 82, 143));
        view.setPathSize(12);
    }

    private void styleNumberKeypad(ThemePasswordKeypadView view) {
        Drawable delDrawable = getResources().getDrawable(R.drawable.del);
        // The delete key uses the same drawable for its normal and selected states.
        view.setDeleteImage(DrawablePairFactory.createPair(delDrawable, delDrawable));

        List passwordImages = new ArrayList();
        Drawable passwordNormalBg = getResources().getDrawable(R.drawable.password_bg);
        Drawable passwordSelectedBg = getResources().getDrawable(R.drawable.password_selected);
        // Four indicator pairs, one per digit slot, all sharing the same normal and selected
        // images.
        for (int index = 0; index < 4; ++index) {
            passwordImages.add(DrawablePairFactory.createPair(passwordNormalBg, passwordSelectedBg));
        }
        view.setPasswordImages(passwordImages);
        List numImages = new ArrayList();
        // Both arrays list digits 1 to 9 and then 0, and they are paired index by index, so their
        // orders must match; index 9 pairs num_0_bg with num_select_0.
        int[] normalImages = {R.drawable.num_1_bg, R.drawable.num_2_bg, R.drawable.num_3_bg, R.drawable.num_4_bg,
                R.drawable.num_5_bg, R.drawable.num_6_bg, R.drawable.num_7_bg, R.drawable.num_8_bg,
                R.drawable.num_9_bg, R.drawable.num_0_bg};
        int[] selectImages = {R.drawable.num_select_1, R.drawable.num_select_2, R.drawable.num_select_3,
                R.drawable.num_select_4, R.drawable.num_select_5, R.drawable.num_select_6, R.drawable.num_select_7,
                R.drawable.num_select_8, R.drawable.num_select_9, R.drawable.num_select_0};
        for (int index = 0; index < normalImages.length; ++index) {
            numImages.add(DrawablePairFactory.createPair(getResources().getDrawable(normalImages[index]),
                    getResources().getDrawable(selectImages[index])));
        }
        view.setNumberImages(numImages);
    }
}

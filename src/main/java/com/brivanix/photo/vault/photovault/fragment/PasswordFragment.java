/*
 * Builds a themed numeric keypad with four entry slots as the fragment's whole view, and wires it
 * to the host activity for password checks. onCreateView creates the keypad and fills its images
 * through setupKeypad. It then hands the keypad to the activity if that activity implements
 * PathCallback. shakeKeypad plays the shake animation; the animation's listener disables the keys
 * while it runs and calls clearPassword when it ends to reset the entry.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivanix.photo.vault.photovault.listener.ActionCallback;
import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.helper.DrawablePairFactory;
import com.brivanix.photo.vault.photovault.view.ThemePasswordKeypadView;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.List;

public class PasswordFragment extends Fragment {
    private ActionCallback listener;
    ThemePasswordKeypadView keypadView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.keypadView = new ThemePasswordKeypadView(getActivity());
        setupKeypad(this.keypadView);
        FragmentActivity hostActivity = getActivity();
        // A host that is not a PathCallback leaves the keypad without a validation listener.
        if (hostActivity instanceof PathCallback) {
            this.keypadView.setOnValidatePasswordListener((PathCallback) hostActivity);
        }
        return this.keypadView;
    }

    private void setupKeypad(ThemePasswordKeypadView keypadView) {
        Drawable deleteIcon = getActivity().getResources().getDrawable(R.drawable.del);
        keypadView.setDeleteImage(DrawablePairFactory.createPair(deleteIcon, deleteIcon));
        List passwordImages = new ArrayList<>();
        Drawable passwordNormal = getResources().getDrawable(R.drawable.password_bg);
        Drawable passwordFilled = getResources().getDrawable(R.drawable.password_selected);
        // Adds one normal/filled pair per entry slot, so four pairs give four slots, and every
        // slot shares the same two drawables.
        for (int i = 0; i < 4; i++) {
            passwordImages.add(DrawablePairFactory.createPair(passwordNormal, passwordFilled));
        }
        keypadView.setPasswordImages(passwordImages);
        List numberImages = new ArrayList<>();
        // The two arrays are matched by index: index 0 holds key 1 and index 9 holds key 0, so the
        // list runs from 1 to 9 and then 0.
        int[] normalKeyImages = {R.drawable.num_1_bg, R.drawable.num_2_bg, R.drawable.num_3_bg, R.drawable.num_4_bg, R.drawable.num_5_bg, R.drawable.num_6_bg, R.drawable.num_7_bg, R.drawable.num_8_bg, R.drawable.num_9_bg, R.drawable.num_0_bg};
        int[] selectedKeyImages = {R.drawable.num_select_1, R.drawable.num_select_2, R.drawable.num_select_3, R.drawable.num_select_4, R.drawable.num_select_5, R.drawable.num_select_6, R.drawable.num_select_7, R.drawable.num_select_8, R.drawable.num_select_9, R.drawable.num_select_0};
        for (int i = 0; i < normalKeyImages.length; i++) {
            numberImages.add(DrawablePairFactory.createPair(getResources().getDrawable(normalKeyImages[i]), getResources().getDrawable(selectedKeyImages[i])));
        }
        keypadView.setNumberImages(numberImages);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    /**
     * Needs onCreateView to have run first, since keypadView is only set there.
     */
    public void shakeKeypad() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        shake.setAnimationListener(new PasswordShakeListener(this));
        this.keypadView.startAnimation(shake);
    }

    public void clearPassword() {
        this.keypadView.showPasswordPrompt();
    }
}

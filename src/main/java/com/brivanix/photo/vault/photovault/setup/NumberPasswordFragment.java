/*
 * Runs a two-step numeric PIN setup screen. The keypad view calls onPathSelected with each entered
 * PIN. The first entry is held in pendingPassword, and an equal second entry becomes the confirmed
 * password handed to the hosting activity. The helper listeners and tasks in this package read and
 * reset the package-private pendingPassword and keypadView fields directly. onCreateView must run
 * first, because every other method uses the views it looks up. A mismatch shows an error and
 * shakes the keypad, the reset button drops the first entry, and the switch button swaps in the
 * pattern setup screen.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.brivanix.photo.vault.photovault.control.SelectionCallback;
import com.brivanix.photo.vault.photovault.helper.DrawablePairFactory;
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.view.ThemePasswordKeypadView;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.List;

public class NumberPasswordFragment extends Fragment implements PasswordSource, PathCallback {
    /**
     * First PIN entry waiting for confirmation; null means the next entry starts a new PIN.
     */
    String pendingPassword;
    ThemePasswordKeypadView keypadView;
    private TextView promptView;
    /**
     * Set only after two matching entries, so getPassword returns null until then.
     */
    private String confirmedPassword;
    private Button resetButton;
    private Button switchButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_number, container, false);
        keypadView = (ThemePasswordKeypadView) rootView.findViewById(R.id.password_view);
        styleKeypad(keypadView);

        promptView = (TextView) rootView.findViewById(R.id.password_prompt);
        resetButton = (Button) rootView.findViewById(R.id.reset_password);
        switchButton = (Button) rootView.findViewById(R.id.switch_password);
        bindValidateListener();
        showFirstPrompt();
        bindResetButton();
        bindSwitchButton();
        return rootView;
    }

    @Override
    public String getPassword() {
        return confirmedPassword;
    }

    /**
     * Replaces the whole arguments bundle. getWizardTitle reads the same key straight from
     * getArguments(), so this must be called before the title is read.
     */
    public void setWizardTitle(int wizardTitle) {
        Bundle args = new Bundle();
        args.putInt("wizard:title", wizardTitle);
        setArguments(args);
    }

    @Override
    public int getWizardTitle() {
        return getArguments().getInt("wizard:title");
    }

    /**
     * Routes each completed keypad entry to onPathSelected.
     */
    private void bindValidateListener() {
        keypadView.setOnValidatePasswordListener(this);
    }

    @Override
    public void onPathSelected(String password) {
        // First entry: store it and show the confirm prompt. The keypad is cleared only after a
        // 200 ms delay through KeypadRefreshTask, not at once.
        if (pendingPassword == null) {
            pendingPassword = password;
            getView().postDelayed(new KeypadRefreshTask(this), 200);
            promptView.setText(R.string.confirm_pin);
            GaTracker.getInstance(getContext()).logAndTrackEvent("数字引导", "新密码");
        } else {
            // Example: entering "1234" twice lands here. The first prompt is restored,
            // pendingPassword is cleared so a later round starts fresh, "1234" becomes
            // confirmedPassword, and the activity is told only if it implements SelectionCallback.
            if (pendingPassword.equals(password)) {
                showFirstPrompt();
                getView().postDelayed(new KeypadResetTask(this), 200);
                pendingPassword = null;
                this.confirmedPassword = password;
                FragmentActivity activity = getActivity();
                if (activity instanceof SelectionCallback) {
                    ((SelectionCallback) activity).onSelection(this);
                }
                GaTracker.getInstance(getContext()).logAndTrackEvent("数字引导", "确认密码");
            } else {
                // Mismatch, for example "1234" then "1243". pendingPassword keeps "1234", so the
                // next entry is compared with it again; only the reset button discards it.
                promptView.setText(R.string.error_wrong_pin);
                playWrongAnimation();
                GaTracker.getInstance(getContext()).trackEventWithLabel("数字引导", "验证数字密码", "失败");
            }
        }
    }

    final void showFirstPrompt() {
        promptView.setText(R.string.first_pin);
    }

    public void playWrongAnimation() {
        // NumberShakeListener disables the keys while the shake plays and clears the keypad when
        // it ends.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        anim.setAnimationListener(new NumberShakeListener(this));
        keypadView.startAnimation(anim);
    }

    private void bindResetButton() {
        resetButton.setOnClickListener(new NumberResetClickListener(this));
    }

    private void bindSwitchButton() {
        switchButton.setOnClickListener(new NumberSwitchClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view each time the fragment resumes, not only on first creation.
        GaTracker.getInstance(getContext()).trackScreen("数字引导");
    }

    /**
     * Builds the keypad's drawable pairs. The delete key uses one image for both states, and the
     * indicator slots share one normal/selected pair.
     */
    private void styleKeypad(ThemePasswordKeypadView keypadView) {
        Resources r = getActivity().getResources();

        Drawable delNor = r.getDrawable(R.drawable.del);
        Drawable delHigh = delNor;
        keypadView.setDeleteImage(DrawablePairFactory.createPair(delNor, delHigh));

        List passwordImages = new ArrayList();
        Drawable dotNor = this.getResources().getDrawable(R.drawable.password_bg);
        Drawable dotHigh = this.getResources().getDrawable(R.drawable.password_selected);

        // Adds one indicator pair per slot, four in all.
        for (int i = 0; i < 4; ++i) {
            passwordImages.add(DrawablePairFactory.createPair(dotNor, dotHigh));
        }
        keypadView.setPasswordImages(passwordImages);

        List numberImages = new ArrayList();
        // Digit keys run 1 to 9 then 0, and each is paired index by index with selectedImages. The
        // two arrays must therefore keep equal length and matching order.
        int[] normalImages = new int[]{R.drawable.num_1_bg, R.drawable.num_2_bg, R.drawable.num_3_bg, R.drawable.num_4_bg, R.drawable.num_5_bg, R.drawable.num_6_bg, R.drawable.num_7_bg, R.drawable.num_8_bg, R.drawable.num_9_bg, R.drawable.num_0_bg};
        int[] selectedImages = new int[]{R.drawable.num_select_1, R.drawable.num_select_2, R.drawable.num_select_3, R.drawable.num_select_4, R.drawable.num_select_5, R.drawable.num_select_6, R.drawable.num_select_7, R.drawable.num_select_8, R.drawable.num_select_9, R.drawable.num_select_0};
        int i = 0;

        while (i < normalImages.length) {
            Drawable normalImage = this.getResources().getDrawable(normalImages[i]);
            // selectedImages is indexed with the same i as normalImages, so a shorter array would
            // throw ArrayIndexOutOfBoundsException.
            Drawable selectedImage = this.getResources().getDrawable(selectedImages[i]);
            numberImages.add(DrawablePairFactory.createPair(normalImage, selectedImage));

            ++i;
        }

        keypadView.setNumberImages(numberImages);
    }
}

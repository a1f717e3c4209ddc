/*
 * Shows a pattern lock grid as the fragment's whole view, styled with the app's dot drawables and
 * an opaque path colour, and sized to a fixed square. Validation goes to the host activity when it
 * implements PathCallback. Pattern events go through PatternEventHandler, which calls the callback
 * set with setListener when drawing starts. shakeWrongPattern marks the pattern wrong and shakes
 * the view; its listener disables input until the shake ends and then clears the grid.
 */
package com.brivanix.photo.vault.photovault.fragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivanix.photo.vault.photovault.listener.ActionCallback;
import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.view.PatternDisplayMode;
import com.brivanix.photo.vault.photovault.view.ThemeLockPatternView;
import com.brivanix.video.vault.one.R;

public class PatternLockFragment extends Fragment {
    ActionCallback listener;
    ThemeLockPatternView patternView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.patternView = new ThemeLockPatternView(getActivity());
        stylePatternView(this.patternView);
        FragmentActivity hostActivity = getActivity();
        // Without a PathCallback host the view gets no validation listener, but pattern events are
        // still delivered through the handler set below.
        if (hostActivity instanceof PathCallback) {
            this.patternView.setOnValidatePasswordListener((PathCallback) hostActivity);
        }
        this.patternView.setOnPatternListener(new PatternEventHandler(this));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 280dp becomes pixels. At density 2.0 that is a 560 by 560 px square.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280.0f, dm);
        // Uses the same 280dp as the width, so the view stays square at any screen density.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280.0f, dm);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
        this.patternView.setLayoutParams(params);
        return this.patternView;
    }

    private void stylePatternView(ThemeLockPatternView patternView) {
        Drawable normalDrawable = getActivity().getResources().getDrawable(R.drawable.pattern_normal);
        Drawable selectedDrawable = getActivity().getResources().getDrawable(R.drawable.pattern_select);
        patternView.setNormalDrawable(normalDrawable);
        patternView.setSelectedDrawable(selectedDrawable);
        patternView.setPathColor(Color.argb(255, 133, 82, 143));
        // The path size is passed as a raw 12, with no density conversion in this method.
        patternView.setPathSize(12);
    }

    public void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    public void shakeWrongPattern() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        shake.setAnimationListener(new PatternShakeListener(this));
        this.patternView.startAnimation(shake);
        // The wrong mode is set just after the shake starts, and PatternShakeListener clears the
        // pattern when the shake ends.
        this.patternView.setDisplayMode(PatternDisplayMode.Wrong);
    }

    public void clearPattern() {
        this.patternView.clearPattern();
    }
}

/*
 * Runs a two-step pattern-lock setup screen. The pattern view calls onPathSelected with each drawn
 * pattern as a string, and strings shorter than 4 are rejected. The first valid pattern is held in
 * pendingPattern, and an equal second one becomes the confirmed pattern handed to the hosting
 * activity. PatternEventListener updates the prompt while drawing. The reset, switch and shake
 * helpers act on the package-private patternView, promptView and pendingPattern fields.
 * onCreateView must run before anything else touches the views.
 */
package com.brivanix.photo.vault.photovault.setup;

import android.graphics.Color;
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
import com.brivanix.photo.vault.photovault.helper.GaTracker;
import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.view.PatternDisplayMode;
import com.brivanix.photo.vault.photovault.view.ThemeLockPatternView;
import com.brivanix.video.vault.one.R;

public class PatternPasswordFragment extends Fragment implements PasswordSource, PathCallback {
  ThemeLockPatternView patternView;
  /**
   * First valid pattern waiting for confirmation; null means the next drawing starts over.
   */
  String pendingPattern;
  TextView promptView;
  private String confirmedPattern;
  private Button resetButton;
  private Button switchButton;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_pattern, container, false);
    patternView = (ThemeLockPatternView) rootView.findViewById(R.id.password_view);
    stylePatternView(patternView);
    promptView = (TextView) rootView.findViewById(R.id.password_prompt);
    resetButton = (Button) rootView.findViewById(R.id.reset_password);
    switchButton = (Button) rootView.findViewById(R.id.switch_password);
    bindValidateListener();
    showFirstPattern();
    bindResetButton();
    bindSwitchButton();
    return rootView;
  }

  /**
   * Overwrites the arguments bundle. getWizardTitle reads the same key without a null check, so
   * this must be called first.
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

  private void bindValidateListener() {
    patternView.setOnValidatePasswordListener(this);
    // Two separate channels: completed patterns go to onPathSelected, while drawing events go to
    // PatternEventListener.
    patternView.setOnPatternListener(new PatternEventListener(this));
  }

  @Override
  public void onPathSelected(String password) {
    // Example: a string of length 3 is rejected here in either step, and pendingPattern is left as
    // it was.
    if (password.length() < 4) {
      playWrongAnimation();
      promptView.setText(R.string.error_at_least_4);
      GaTracker.getInstance(getContext()).logAndTrackEvent("手势引导", "长度错误");
    } else {
      if (pendingPattern == null) {
        pendingPattern = password;
        // Unlike the PIN screen, the view is cleared at once rather than after a delay.
        patternView.showPasswordPrompt();
        promptView.setText(R.string.confirm_pattern);
        GaTracker.getInstance(getContext()).logAndTrackEvent("手势引导", "新密码");
      } else {
        // On a mismatch pendingPattern is kept, so each later drawing is compared with the same
        // first pattern until reset.
        if (pendingPattern.equals(password)) {
          patternView.showPasswordPrompt();
          pendingPattern = null;
          this.confirmedPattern = password;
          FragmentActivity activity = getActivity();
          if (activity instanceof SelectionCallback) {
            ((SelectionCallback) activity).onSelection(this);
          }
          GaTracker.getInstance(getContext()).logAndTrackEvent("手势引导", "确认密码");
        } else {
          playWrongAnimation();
          promptView.setText(R.string.try_again);
          GaTracker.getInstance(getContext()).logAndTrackEvent("手势引导", "验证错误");
        }
      }
    }
  }

  final void showFirstPattern() {
    promptView.setText(R.string.first_pattern);
  }

  /**
   * Wrong display mode is set as the shake starts. PatternShakeListener disables input during the
   * shake and calls showPasswordPrompt when it ends.
   */
  public void playWrongAnimation() {
    Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
    anim.setAnimationListener(new PatternShakeListener(this));
    patternView.startAnimation(anim);
    patternView.setDisplayMode(PatternDisplayMode.Wrong);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public String getPassword() {
    // Null until a pattern has been confirmed.
    return confirmedPattern;
  }

  private void bindResetButton() {
    resetButton.setOnClickListener(new PatternResetClickListener(this));
  }

  private void bindSwitchButton() {
    switchButton.setOnClickListener(new PatternSwitchClickListener(this));
  }

  /**
   * Cell drawables come from the activity's resources, so the fragment must be attached when
   * onCreateView calls this.
   */
  private void stylePatternView(ThemeLockPatternView patternView) {
    Drawable normalDrawable = getActivity().getResources().getDrawable(R.drawable.pattern_normal);
    Drawable selectedDrawable = getActivity().getResources().getDrawable(R.drawable.pattern_select);
    patternView.setNormalDrawable(normalDrawable);
    patternView.setSelectedDrawable(selectedDrawable);
    // 画线的颜色
    patternView.setPathColor(Color.argb(255, 133, 82, 143));
    // 画线的粗细
    patternView.setPathSize(12);
  }
}

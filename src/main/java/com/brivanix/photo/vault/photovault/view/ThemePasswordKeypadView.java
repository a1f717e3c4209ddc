/*
 * A numeric PIN keypad whose digit keys and password slots come from an inflated layout. Each
 * digit key carries a string index as its tag. A tap fills the next slot with a reference to that
 * key, and when the last slot is filled the tags are turned into digits and passed to the
 * PathCallback. DeleteKeyClickListener shares lastFilledIndex and passwordSlots and steps back one
 * slot per tap. After the shake started by hidePasswordPrompt, ShakeAnimationListener calls
 * showPasswordPrompt to empty every slot. setNumberImages has to run before setFeedbackActive,
 * because setFeedbackActive reads the drawables it builds.
 */
package com.brivanix.photo.vault.photovault.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivanix.photo.vault.photovault.control.FeedbackControl;
import com.brivanix.photo.vault.photovault.listener.PathCallback;
import com.brivanix.photo.vault.photovault.helper.DrawablePair;
import com.brivanix.video.vault.one.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class ThemePasswordKeypadView extends LinearLayout implements View.OnClickListener, FeedbackControl {

    private PathCallback validateListener;

    /**
     * Dot views in password_list order. Their count fixes the PIN length, and a filled slot's tag
     * holds the key view that filled it.
     */
    ArrayList passwordSlots;
    /**
     * Index of the last filled slot. It ranges from -1, meaning none are filled, up to the slot
     * count minus one.
     */
    int lastFilledIndex;

    /**
     * Digit keys in layout order. The key at position i starts with the tag "i".
     */
    private ArrayList keyButtons;

    private boolean keysEnabled;

    /**
     * Package-visible so that DeleteKeyClickListener follows the same setting.
     */
    boolean hapticEnabled;

    /**
     * Key faces indexed by tag value. They are built by setNumberImages and stay null until it is
     * called.
     */
    private ArrayList numberDrawables;
    public ThemePasswordKeypadView(Context context) {
        super(context);
        initKeypad(null, 0);
    }

    public ThemePasswordKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initKeypad(attrs, 0);
    }

    public ThemePasswordKeypadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initKeypad(attrs, defStyle);
    }

    private void initKeypad(AttributeSet attrs, int defStyle){
        inflate(getContext(), R.layout.theme_number_keypad_layout, this);
        ViewGroup keypadGroup = (ViewGroup) findViewById(R.id.touch_keypad);
        int keyCount = keypadGroup.getChildCount();
        keyButtons = new ArrayList();
        for(int ii = 0; ii<keyCount; ii++){
            View child = keypadGroup.getChildAt(ii);
            // Every ImageView except the delete key counts as a digit key. The cast assumes those
            // views are ImageButtons.
            if(child instanceof ImageView && child.getId() != R.id.touch_key_delete) {
                keyButtons.add((ImageButton) child);
            }
        }
        keysEnabled = true;
        for(int ii = 0; ii<keyButtons.size(); ii++){
            // Tags are indices, not digits: a layout with ten keys gets "0" through "9".
            String number = String.valueOf(ii);
            ImageButton keyButton = (ImageButton) keyButtons.get(ii);
            keyButton.setTag(number);
            keyButton.setOnClickListener(this);
        }

        ViewGroup passwordGroup = (ViewGroup) findViewById(R.id.password_list);
        int padCount = passwordGroup.getChildCount();
        passwordSlots = new ArrayList();
        for(int ii=0; ii<padCount; ii++) {
            View child = passwordGroup.getChildAt(ii);
            if( child instanceof ImageView) {
                passwordSlots.add(child);
            }
        }
        View deleteButton = keypadGroup.findViewById(R.id.touch_key_delete);
        deleteButton.setOnClickListener(new DeleteKeyClickListener(this));
        // -1 means no slot is filled, so the first tap fills slot 0.
        lastFilledIndex = -1;
    }

    @Override
    public void setOnValidatePasswordListener(PathCallback validatePasswordListener) {
        this.validateListener = validatePasswordListener;
    }

    public PathCallback getValidatePasswordListener(){
        return validateListener;
    }

    public void setKeysEnabled(boolean enabled){
        keysEnabled = enabled;
        ViewGroup keypadGroup = (ViewGroup) findViewById(R.id.touch_keypad);
        int keyCount = keypadGroup.getChildCount();
        for(int ii = 0; ii<keyCount; ii++){
            View child = keypadGroup.getChildAt(ii);
            // The delete key is included here because it is also an ImageView child.
            if(child instanceof ImageView) {
                child.setEnabled(enabled);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps after every slot is filled are ignored until the slots are reset.
        if(lastFilledIndex <passwordSlots.size()-1) {
            v.setSelected(true);
            v.postDelayed(new KeyPressDeselectTask(this, v), 200);
            lastFilledIndex++;
            ImageView nextDot = (ImageView) passwordSlots.get(lastFilledIndex);
            // The slot stores the key view, not the digit. The digit is read from the key's
            // current tag only when the PIN is complete.
            nextDot.setTag(v);
            nextDot.setSelected(true);
            // This fires once per full entry. With no listener set, the filled slots simply stay
            // filled.
            if(lastFilledIndex == (passwordSlots.size()-1) && validateListener != null){
                StringBuilder sb = new StringBuilder();
                // a key's tag is a digit index; index i stands for digit (i + 1) % 10
                for(int ii=0; ii< passwordSlots.size(); ii++){
                    ImageView slot = (ImageView)passwordSlots.get(ii);
                    ImageView button= (ImageView) slot.getTag();
                    String val = (String) button.getTag();
                    // For example, tag "9" becomes 0 and tag "0" becomes 1.
                    sb.append(String.valueOf(((Integer.parseInt(val)+1)%10)));
                }
                validateListener.onPathSelected(sb.toString());
            }
            if(hapticEnabled) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING | HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
            }
        }
    }

    @Override
    public void showPasswordPrompt() {
        for(int ii=0; ii<passwordSlots.size(); ii++){
            ImageView slot = (ImageView)passwordSlots.get(ii);
            slot.setSelected(false);
            slot.setTag(null);
        }
        // Resets so the next tap fills slot 0 again; while the index sat at the last slot, onClick
        // ignored taps.
        lastFilledIndex = -1;
    }

    @Override
    public void hidePasswordPrompt() {
        Animation shakeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        // The listener disables the keypad during the shake and empties the slots afterwards.
        shakeAnim.setAnimationListener(new ShakeAnimationListener(this));
        startAnimation(shakeAnim);
    }

    @Override
    public void setTactileFeedbackEnabled(boolean enabled) {
        this.hapticEnabled = enabled;
    }

    @Override
    public void setFeedbackActive(boolean active) {
        if(active){
            Random random = new Random();
            // Swaps the tag of each of the first six keys with a key picked at random from the
            // first ten, possibly itself. The face moves with the tag, so what a key shows always
            // matches the digit it enters.
            for(int ii=0; ii<6; ii++) {
                ImageButton button = (ImageButton)keyButtons.get(ii);
                String oldVal = (String)button.getTag();
                int otherIndex = random.nextInt(10);
                ImageButton otherKey = (ImageButton)keyButtons.get(otherIndex);
                String newVal = (String)otherKey.getTag();
                button.setTag(newVal);

                StateListDrawable drawable =(StateListDrawable) numberDrawables.get(Integer.parseInt(newVal));
                button.setBackground( drawable );

                otherKey.setTag(oldVal);
                StateListDrawable otherDrawable =(StateListDrawable) numberDrawables.get(Integer.parseInt(oldVal));
                otherKey.setBackground( otherDrawable );
            }

        } else {
            // Gives key i back the tag "i" and its matching face, undoing any shuffle.
            for(int ii=0; ii<keyButtons.size(); ii++){
                String number = String.valueOf(ii);
                ImageButton keyButton = (ImageButton)keyButtons.get(ii);
                keyButton.setTag(number);
                StateListDrawable drawable = (StateListDrawable)numberDrawables.get(ii);
                keyButton.setBackground(drawable);
            }
        }

        postInvalidate();
    }

    public void setPasswordImages(List<DrawablePair> unlockImages) {
        // Pair i styles slot i. The pairs are indexed into passwordSlots, so the list must not
        // hold more pairs than there are slots.
        for(int ii=0; ii<unlockImages.size(); ii++) {
            StateListDrawable drawable =  createStateDrawable(unlockImages.get(ii));
            ImageView padView = (ImageView)passwordSlots.get(ii);
            padView.setBackground( drawable );
        }
    }

    private StateListDrawable createStateDrawable(DrawablePair pair) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{ android.R.attr.state_selected }, pair.second);
        drawable.addState(new int[]{ android.R.attr.state_pressed }, pair.second);
        // The empty state set matches anything, and StateListDrawable uses the first matching
        // entry. Added any earlier, it would hide the selected and pressed faces.
        drawable.addState(new int[]{ }, pair.first);
        return drawable;
    }

    public void setNumberImages(List<DrawablePair> drawables){
        numberDrawables = new ArrayList();
        for(int ii=0; ii<drawables.size(); ii++){
            StateListDrawable drawable =  createStateDrawable(drawables.get(ii));
            numberDrawables.add(drawable);
        }

        // Faces are chosen by each key's current tag rather than its position, so a drawable must
        // exist for every tag value in use.
        Iterator<ImageButton> it = keyButtons.iterator();
        while(it.hasNext()){
            ImageButton nextButton = it.next();
            int number = Integer.parseInt((String)nextButton.getTag());
            nextButton.setBackground((Drawable) numberDrawables.get(number));
        }
    }

    public void setDeleteImage(DrawablePair deleteImages) {
        ImageView deleteButton = (ImageView) findViewById(R.id.touch_key_delete);
        deleteButton.setBackground(createStateDrawable(deleteImages));
    }
}

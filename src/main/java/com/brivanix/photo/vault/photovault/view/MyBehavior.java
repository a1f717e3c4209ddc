/*
 * A CoordinatorLayout behavior that overrides no callbacks, so it keeps the base class defaults;
 * the (Context, AttributeSet) constructor lets a layout declare it by class name.
 */
package com.brivanix.photo.vault.photovault.view;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;

@CoordinatorLayout.DefaultBehavior(MyBehavior.class)
public class MyBehavior extends CoordinatorLayout.Behavior {

    final static Class[] CONSTRUCTOR_PARAMS = new Class[]{
            Context.class,
            AttributeSet.class
    };

    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}

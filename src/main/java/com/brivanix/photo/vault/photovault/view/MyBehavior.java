package com.brivanix.photo.vault.photovault.view;

import android.content.Context;
import android.support.design.widget.x;
import android.support.design.widget.y;
import android.util.AttributeSet;

@y(a = MyBehavior.class)
public class MyBehavior extends x {

    /**
     * Parameter types (Context, AttributeSet), matching the public constructor below.
     */
    final static Class[] CONSTRUCTOR_PARAMS = new Class[]{
            Context.class,
            AttributeSet.class
    };

    public MyBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}

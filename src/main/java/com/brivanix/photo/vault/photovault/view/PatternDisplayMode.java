/*
 * The three states in which a lock pattern can be displayed.
 */
package com.brivanix.photo.vault.photovault.view;

public enum PatternDisplayMode {

    Correct,

    Animate,

    Wrong
}

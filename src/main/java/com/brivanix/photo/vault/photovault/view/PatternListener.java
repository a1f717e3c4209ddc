/*
 * Callbacks for when pattern input starts, grows, completes and clears. The lists use raw types.
 */
package com.brivanix.photo.vault.photovault.view;

import java.util.List;

public interface PatternListener {
    public void onPatternStart();
    public void onPatternDetected(List pattern);
    public void onPatternCleared();
    public void onPatternCellAdded(List pattern);
}

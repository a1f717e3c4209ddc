/*
 * Filename filter that rejects every name ending in ".nomedia", so vault listings skip the marker
 * file.
 */
package com.brivanix.photo.vault.photovault.helper;

import java.io.File;
import java.io.FilenameFilter;

final class NoMediaFilter implements FilenameFilter {

    @Override
    public boolean accept(File dir, String filename) {
        return !filename.endsWith(".nomedia");
    }
}

/*
 * Accepts only files whose names end in lowercase ".wav", case-sensitively.
 */
package com.torvevik.voicer;

import java.io.File;
import java.io.FileFilter;

class Filter implements FileFilter
{
    public boolean accept(File file)
    {
        return file.getName().endsWith(".wav");
    }
}

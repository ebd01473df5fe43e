/*
 * Lazily created singleton that works out file locations and formats sizes: a sibling ".temp" path
 * for a given file, a fixed image file in the app's image cache directory, and a byte count shown
 * in 1024-based units.
 */
package com.garrolor.util.file;

import com.garrolor.app.MyApp;

import java.io.File;

public class FileManager {
    private static FileManager instance;

    private FileManager() {

    }

    public static FileManager getInstance() {
        if (instance == null) {
            synchronized (FileManager.class) {
                if (instance == null) {
                    instance = new FileManager();
                }
            }
        }
        return instance;
    }

    public File getTempFile(File tempFile){
        return new File(tempFile.getAbsolutePath()+".temp");
    }

    // Human readable size with binary (1024) units.
    public  String formatSize(long byteSize) {
        String result;
        if (byteSize < 1024) {
            result = byteSize + " B";
        } else {
            // power is the number of whole 1024 steps: 1536 gives log(1536)/log(1024) ≈ 1.06, so
            // power 1, letter K and "1.5 KB"; power is at least 1 in this branch, so charAt(power
            // - 1) starts at K.
            int power = (int) (Math.log(byteSize) / Math.log(1024));
            String itemName = "" + "KMGTPE".charAt(power - 1);
            result = String.format("%.1f %sB", byteSize / Math.pow(1024, power), itemName);
        }
        return result;
    }

    public File getBingImageFile() {
        return new File(MyApp.imageCacheDir, "bing.jpg");
    }

}

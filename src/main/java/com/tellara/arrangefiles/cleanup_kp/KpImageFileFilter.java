/*
 * Accepts every directory, and accepts a regular file by its lowercased extension, checked against
 * one of four fixed sets chosen by the FileTypes given at construction. For Others it takes only
 * files that no set claims. Scanners walk folders with it, so returning true for directories lets
 * them recurse.
 */
package com.tellara.arrangefiles.cleanup_kp;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Passes folders (so a scan can descend into them) and the files of one media type, judged by
 * their extension. Others takes every file that none of the four other types claims.
 */
public class KpImageFileFilter implements FileFilter {

    public static final Set<String> IMAGE_EXTNSkp = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"));
    public static final Set<String> VIDEO_EXTNSkp = new HashSet<>(Arrays.asList("mp4", "3gp", "mkv", "avi", "mov", "webm", "mpg", "mpeg"));
    public static final Set<String> AUDIO_EXTNSkp = new HashSet<>(Arrays.asList("mp3", "wav", "aac", "m4a", "ogg", "opus", "amr", "flac"));
    public static final Set<String> DOCUMENT_EXTNSkp = new HashSet<>(Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv"));

    private final KpSocialAnimationActivity.FileTypes typekp;

    public KpImageFileFilter(KpSocialAnimationActivity.FileTypes type) {
        typekp = type;
    }

    @Override
    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The text after the last dot, lowercased: "IMG_01.JPG" gives "jpg" and "a.tar.gz" gives
        // "gz". A name without a dot gives "", which no set holds, so only Others takes it.
        String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        switch (typekp) {
            case Image:
                return IMAGE_EXTNSkp.contains(ext);
            case Video:
                return VIDEO_EXTNSkp.contains(ext);
            case Audio:
                return AUDIO_EXTNSkp.contains(ext);
            case Document:
                return DOCUMENT_EXTNSkp.contains(ext);
            default:
                // Others is the complement of the four sets together, so adding an extension to
                // any set removes it from Others.
                return !IMAGE_EXTNSkp.contains(ext) && !VIDEO_EXTNSkp.contains(ext)
                        && !AUDIO_EXTNSkp.contains(ext) && !DOCUMENT_EXTNSkp.contains(ext);
        }
    }
}

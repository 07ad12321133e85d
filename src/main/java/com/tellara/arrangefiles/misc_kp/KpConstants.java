package com.tellara.arrangefiles.misc_kp;

/**
 * Keys and names shared by the file-manager screens.
 */
public class KpConstants {
    /** Intent extra: the bookmarks screen was opened from another activity. */
    public static final String IS_FROM_ACTIVITYkp = "is_from_activity";
    /** Intent extra: the custom tag whose bookmarks are shown. */
    public static final String CUSTOM_TAG_MODELkp = "custom_tag_model";

    /** The home screen's category tiles. */
    public enum HomeClicks {
        IMAGE, VIDEO, MUSIC, DOCUMENTS, ZIPS, APPS, INTERNAL_STORAGE
    }

    /** The MIME family each media root lists, matched against RootInfo.mimeTypes. */
    public enum MenuMimeTypes {
        IMAGE_MIME("image/"), VIDEO_MIME("video/"), MUSIC_MIME("audio/"), ARCHIVE_MIME("application/zip");

        private final String action;

        MenuMimeTypes(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }
}

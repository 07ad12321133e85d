/*
 * Represents a remote FTP path as a normalized slash-separated string, paired with a host name
 * and, when built from a directory listing, the FTPFile entry. That entry answers the type, size
 * and timestamp queries. Both constructors normalize paths through fixSlashes, and child paths
 * come from joining the parent path with the entry name. Parent navigation works only on the
 * string, so parent objects carry no entry.
 */
package com.tellara.arrangefiles.network_kp;

import android.net.Uri;

import org.apache.commons.net.ftp.FTPFile;

public class KpNetworkFile {

    private boolean root = false;
    public String hostkp;

    private String path;
    private Uri uri;
    private FTPFile file;


    public static final char separatorCharkp = '/';
    public static final String separatorkp = "/";


    public KpNetworkFile(String path, String host) {
        this.path = fixSlashes(path);
        this.hostkp = host;
        // Checks the raw argument, so only exactly "/" marks the root.
        if (path.equals("/")) {
            setRoot(true);
        }
    }

    public KpNetworkFile(KpNetworkFile parent, FTPFile child) {
        String n = child.getName();
        String p = parent.getPath();
        this.hostkp = parent.hostkp;
        this.file = child;

        if (n == null) {
            throw new NullPointerException("name == null");
        }
        // An empty parent path yields the bare name, and an empty name keeps the parent path.
        if (p == null || p.isEmpty()) {
            this.path = fixSlashes(n);
        } else if (n.isEmpty()) {
            this.path = fixSlashes(p);
        } else {
            this.path = fixSlashes(join(p, n));
        }
    }

    public String getName() {
        int index = path.lastIndexOf(separatorkp);
        if (index < 0) {
            return path;
        }
        return path.substring(index + 1, path.length());
    }

    public String getParent() {
        int length = path.length();
        int index = path.lastIndexOf(separatorCharkp);
        // Returns null for a path with no slash, such as "a", or one ending in a slash, which
        // after fixSlashes is only "/".
        if (index == -1 || path.charAt(length - 1) == separatorCharkp) {
            return null;
        }
        // The only slash is the leading one: the parent is the root itself
        if (path.indexOf(separatorCharkp) == index
                && path.charAt(0) == separatorCharkp) {
            return path.substring(0, index + 1);
        }
        // For "/a/b" the last slash is at 2, giving "/a".
        return path.substring(0, index);
    }


    public KpNetworkFile getParentFile() {
        String tempParent = getParent();
        if (tempParent == null) {
            return null;
        }
        // The new object has no FTPFile, so it is a directory only when its path is "/" and the
        // root flag gets set.
        return new KpNetworkFile(tempParent,hostkp);
    }

    public String getPath() {
        return path;
    }

    public String getAbsolutePath() {
        return path;
    }


    public boolean isDirectory() {
        // The root has no listing entry, so it counts as a directory without one.
        if (root) {
            return true;
        }
        return file != null && file.isDirectory();
    }

    public boolean isFile() {
        return !root && file != null && file.isFile();
    }


    public long getSize() {
        // Files without a listing entry, and the root, report 0 for both size and time.
        if (file == null || root) {
            return 0;
        }
        return file.getSize();
    }

    public long lastModified() {
        if (file == null || root) {
            return 0;
        }
        return file.getTimestamp().getTimeInMillis();
    }

    public void setRoot(boolean root) {
        this.root = root;
    }

    public boolean isRoot() {
        return root;
    }

    public void setHost(String host) {
        this.hostkp = host;
    }

    public String getHost() {
        return this.hostkp;
    }


    public boolean canWrite() {
        return true;
    }


    // Collapses runs of slashes into one and drops a trailing slash
    public static String fixSlashes(String origPath) {
        int length = origPath.length();
        char[] charPath = origPath.toCharArray();
        int newIndex = 0, slash = 0;
        for (int i = 0; i < length; i++) {
            if (charPath[i] == '/') {
                if (slash == 0) {
                    slash = 1;
                    charPath[newIndex++] = '/';
                }
            } else {
                if (slash != 0) {
                    slash = 0;
                }
                charPath[newIndex++] = charPath[i];
            }
        }
        // For "//a//b/", the loop writes "/a/b/" and the trailing slash is then dropped, giving
        // "/a/b". A lone "/" is kept because newIndex is 1.
        if (slash != 0 && newIndex > 1) {
            newIndex--;
        }
        return (newIndex != length) ? new String(charPath, 0,newIndex) : origPath;
    }

    public static String join(String prefix, String suffix) {
        // Adds a slash only when neither side supplies one, so "/a" and "b" and "/a/" and "b" both
        // give "/a/b".
        boolean endsWith = prefix.length() > 0 && prefix.charAt(prefix.length() - 1) == '/';
        if (!endsWith && suffix.length() > 0 && suffix.charAt(0) == '/') {
            endsWith = true;
        }
        return (endsWith ? prefix : new StringBuilder().append(prefix).append('/')) + suffix;
    }

}

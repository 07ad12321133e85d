/*
 * Builds one connection from a cursor row by reading each field from a fixed column name, and
 * formats its scheme, host, port and path into a single address string for display.
 */
package com.tellara.arrangefiles.network_kp;

import android.database.Cursor;

import com.tellara.arrangefiles.model.DocumentInfo;

/**
 * A saved connection to a server or cloud account, read from a row of the connections list.
 */
public class KpNetworkConnection {

    /**
     * These names must match the column names of the cursor passed to fromConnectionsCursor.
     */
    public static final String COLUMN_TYPEkp = "type";
    public static final String COLUMN_NAMEkp = "name";
    public static final String COLUMN_SCHEMEkp = "scheme";
    public static final String COLUMN_HOSTkp = "host";
    public static final String COLUMN_PORTkp = "port";
    public static final String COLUMN_PATHkp = "path";
    public static final String COLUMN_USERNAMEkp = "username";

    public String typekp;
    public String namekp;
    public String schemekp;
    public String hostkp;
    public int portkp;
    public String pathkp;
    public String usernamekp;

    public static KpNetworkConnection fromConnectionsCursor(Cursor cursor) {
        KpNetworkConnection connection = new KpNetworkConnection();
        connection.typekp = DocumentInfo.getCursorString(cursor, COLUMN_TYPEkp);
        connection.namekp = DocumentInfo.getCursorString(cursor, COLUMN_NAMEkp);
        connection.schemekp = DocumentInfo.getCursorString(cursor, COLUMN_SCHEMEkp);
        connection.hostkp = DocumentInfo.getCursorString(cursor, COLUMN_HOSTkp);
        connection.portkp = DocumentInfo.getCursorInt(cursor, COLUMN_PORTkp);
        connection.pathkp = DocumentInfo.getCursorString(cursor, COLUMN_PATHkp);
        connection.usernamekp = DocumentInfo.getCursorString(cursor, COLUMN_USERNAMEkp);
        // After this factory the type is never null: a missing value becomes the empty string.
        if (connection.typekp == null) {
            connection.typekp = "";
        }
        return connection;
    }

    public String getType() {
        return typekp;
    }

    public String getName() {
        return namekp;
    }

    /** The address, such as ftp://host:21/path. */
    public String getSummary() {
        StringBuilder summary = new StringBuilder();
        if (schemekp != null) {
            summary.append(schemekp).append("://");
        }
        if (hostkp != null) {
            summary.append(hostkp);
        }
        if (portkp > 0) {
            summary.append(':').append(portkp);
        }
        if (pathkp != null) {
            summary.append(pathkp.startsWith("/") ? "" : "/").append(pathkp);
        }
        return summary.toString();
    }
}

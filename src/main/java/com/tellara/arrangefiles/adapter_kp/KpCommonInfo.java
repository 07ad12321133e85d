/*
 * Holds either a RootInfo or a DocumentInfo together with an int type, and serializes all three
 * through the Durable stream format. The Parcelable side hands both directions to DurableUtils,
 * which works through the same read and write. The from factories set one of the two references
 * and leave the other null.
 */
package com.tellara.arrangefiles.adapter_kp;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.tellara.arrangefiles.model.DocumentInfo;
import com.tellara.arrangefiles.model.Durable;
import com.tellara.arrangefiles.model.DurableUtils;
import com.tellara.arrangefiles.model.RootInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ProtocolException;

public class KpCommonInfo implements Durable, Parcelable {
    private static final int VERSION_INITkp = 1;
    /**
     * The only version that write emits and read accepts.
     */
    private static final int VERSION_DROP_TYPEkp = 2;

    public int typekp;
    public RootInfo rootInfokp;
    public DocumentInfo documentInfokp;

    /**
     * Starts with both references null through reset; typekp stays 0 until a factory or read sets
     * it.
     */
    public KpCommonInfo() {
        reset();
    }

    @Override
    public void reset() {
        documentInfokp = null;
        rootInfokp = null;
    }

    public static KpCommonInfo from(RootInfo root, int type) {
        KpCommonInfo item = new KpCommonInfo();
        item.typekp = type;
        item.rootInfokp = root;
        return item;
    }

    public static KpCommonInfo from(DocumentInfo document, int type) {
        KpCommonInfo item = new KpCommonInfo();
        item.typekp = type;
        item.documentInfokp = document;
        return item;
    }

    public static KpCommonInfo from(Cursor cursor) {
        // Builds the document from the cursor's current row and tags it with type 3.
        return from(DocumentInfo.fromDirectoryCursor(cursor), 3);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        DurableUtils.writeToParcel(out, this);
    }

    public static final Creator<KpCommonInfo> CREATOR = new Creator<KpCommonInfo>() {
        @Override
        public KpCommonInfo createFromParcel(Parcel in) {
            final KpCommonInfo item = new KpCommonInfo();
            DurableUtils.readFromParcel(in, item);
            return item;
        }

        @Override
        public KpCommonInfo[] newArray(int size) {
            return new KpCommonInfo[size];
        }
    };

    @Override
    public void read(DataInputStream in) throws IOException {
        final int version = in.readInt();
        // Any version other than VERSION_DROP_TYPEkp, including VERSION_INITkp, throws
        // ProtocolException before any field is read.
        switch (version) {
            case VERSION_DROP_TYPEkp:
                break;
            default:
                throw new ProtocolException("Unknown version " + version);
        }

        RootInfo root = new RootInfo();
        DocumentInfo document = new DocumentInfo();
        {
            // Fields are read in the order write emits them: type, root, document. Because write
            // substitutes empty instances for nulls, both references are non-null after a round
            // trip.
            typekp = in.readInt();
            root.read(in);
            document.read(in);

            // deriveFields runs on the fully read document before it is assigned to the field.
            document.deriveFields();
            rootInfokp = root;
            documentInfokp = document;
        }
    }

    /**
     * Writes version, type, root, document. A null rootInfokp or documentInfokp is written as an
     * empty instance.
     */
    @Override
    public void write(DataOutputStream out) throws IOException {
        out.writeInt(VERSION_DROP_TYPEkp);
        out.writeInt(typekp);
        (rootInfokp != null ? rootInfokp : new RootInfo()).write(out);
        (documentInfokp != null ? documentInfokp : new DocumentInfo()).write(out);
    }
}

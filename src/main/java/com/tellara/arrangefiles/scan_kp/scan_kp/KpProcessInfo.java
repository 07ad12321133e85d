/*
 * Holds the name and pid of one running process and can be flattened into a Parcel. The name is
 * written first and the pid second, and the Parcel constructor reads them back in that same order.
 * MemoryScanResult writes and reads whole lists of these through CREATOR.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One running app process found by the memory scan.
 */
public class KpProcessInfo implements Parcelable {

    private final String processNamekp;
    private final int pidkp;

    public KpProcessInfo(String processNamekp, int pidkp) {
        this.processNamekp = processNamekp;
        this.pidkp = pidkp;
    }

    /**
     * The read order must match writeToParcel exactly, because a Parcel carries no field names.
     */
    protected KpProcessInfo(Parcel in) {
        processNamekp = in.readString();
        pidkp = in.readInt();
    }

    public String getProcessName() {
        return processNamekp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(processNamekp);
        dest.writeInt(pidkp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * MemoryScanResult passes this creator to readTypedList to rebuild each list element.
     */
    public static final Creator<KpProcessInfo> CREATOR = new Creator<KpProcessInfo>() {
        @Override
        public KpProcessInfo createFromParcel(Parcel in) {
            return new KpProcessInfo(in);
        }

        @Override
        public KpProcessInfo[] newArray(int size) {
            return new KpProcessInfo[size];
        }
    };
}

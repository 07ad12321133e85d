/*
 * Holds the memory scan's process list and the free and total RAM, and can be flattened into a
 * Parcel. writeToParcel and the Parcel constructor use the same order: the typed process list,
 * then free RAM, then total RAM. The free-RAM percentage is worked out from the two RAM figures
 * when it is asked for.
 */
package com.tellara.arrangefiles.scan_kp.scan_kp.memory_kp;

import android.os.Parcel;
import android.os.Parcelable;

import com.tellara.arrangefiles.scan_kp.scan_kp.KpProcessInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the memory scan found: the running app processes and the free and total RAM.
 */
public class MemoryScanResult implements Parcelable {

    private final List<KpProcessInfo> runningProcesseskp;
    private final long availableRAMkp;
    private final long totalRAMkp;

    public MemoryScanResult(List<KpProcessInfo> runningProcesses, long availableRAM, long totalRAM) {
        // The list is copied, so the caller's list and this one change independently.
        this.runningProcesseskp = new ArrayList<>(runningProcesses);
        this.availableRAMkp = availableRAM;
        this.totalRAMkp = totalRAM;
    }

    protected MemoryScanResult(Parcel in) {
        // readTypedList fills an existing list, so an empty one is created first;
        // KpProcessInfo.CREATOR rebuilds each element.
        runningProcesseskp = new ArrayList<>();
        in.readTypedList(runningProcesseskp, KpProcessInfo.CREATOR);
        availableRAMkp = in.readLong();
        totalRAMkp = in.readLong();
    }

    /**
     * The getter returns the internal list itself, so clearRunningProcesses empties lists that
     * callers already hold.
     */
    public List<KpProcessInfo> getRunningProcesses() {
        return runningProcesseskp;
    }

    public void clearRunningProcesses() {
        runningProcesseskp.clear();
    }

    public double getAvailableRAMPercentage() {
        // For example, 2 GB free of 8 GB gives 25.0; a total of zero or less gives 0.
        return totalRAMkp <= 0 ? 0 : availableRAMkp * 100.0 / totalRAMkp;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(runningProcesseskp);
        dest.writeLong(availableRAMkp);
        dest.writeLong(totalRAMkp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MemoryScanResult> CREATOR = new Creator<MemoryScanResult>() {
        @Override
        public MemoryScanResult createFromParcel(Parcel in) {
            return new MemoryScanResult(in);
        }

        @Override
        public MemoryScanResult[] newArray(int size) {
            return new MemoryScanResult[size];
        }
    };
}

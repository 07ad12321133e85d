/*
 * Turns a Durable into a byte array by having it write itself to a data stream, and restores it by
 * resetting a caller-supplied instance and having it read the bytes back. The parcel methods carry
 * that array as a single byte-array entry, and they rethrow any IOException as
 * BadParcelableException.
 */
package com.tellara.arrangefiles.model;

import android.os.BadParcelableException;
import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Puts a {@link Durable} into a parcel as one byte array and reads it back.
 */
public class DurableUtils {

    public static byte[] writeToArray(Durable d) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        d.write(new DataOutputStream(out));
        return out.toByteArray();
    }

    public static <T extends Durable> T readFromArray(byte[] data, T d) throws IOException {
        // A null array fails here as an IOException, so readFromParcel reports it like any other
        // bad input, as a BadParcelableException.
        if (data == null) throw new IOException("Missing data");
        final ByteArrayInputStream in = new ByteArrayInputStream(data);
        // Resetting first means that fields read() does not assign keep their defaults, not values
        // from an earlier use of the instance.
        d.reset();
        try {
            d.read(new DataInputStream(in));
        } catch (IOException e) {
            // A failed read would otherwise leave some fields filled from the stream and the rest
            // reset; this resets all of them before rethrowing.
            d.reset();
            throw e;
        }
        return d;
    }

    public static void writeToParcel(Parcel parcel, Durable d) {
        try {
            parcel.writeByteArray(writeToArray(d));
        } catch (IOException e) {
            throw new BadParcelableException(e);
        }
    }

    public static <T extends Durable> T readFromParcel(Parcel parcel, T d) {
        try {
            return readFromArray(parcel.createByteArray(), d);
        } catch (IOException e) {
            throw new BadParcelableException(e);
        }
    }
}

package com.tellara.arrangefiles.model;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * An object that can be written to and read back from a data stream.
 */
public interface Durable {
    void reset();

    void read(DataInputStream in) throws IOException;

    void write(DataOutputStream out) throws IOException;
}

// Stand-in for the printer SDK's net.posprinter (see README, "stubs").
package net.posprinter.posprinterface;

import java.util.List;

/** Builds the byte blocks of one print job. */
public interface ProcessData {
    List<byte[]> processDataBeforeSend();
}

// Stand-in for the printer SDK's net.posprinter (a device driver that can't be had here): the
// members the app calls, doing the work on this host. See README, "stubs".
package net.posprinter.posprinterface;

/** Result of a printer task, delivered on the main thread. */
public interface TaskCallback {
    void OnSucceed();

    void OnFailed();
}

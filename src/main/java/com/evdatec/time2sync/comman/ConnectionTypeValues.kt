/*
 * Lists the three connection type values: Notification, Firebase and Network.
 */
package com.evdatec.time2sync.comman

enum class ConnectionTypeValues{
    Notification,
    Firebase,
    Network
}

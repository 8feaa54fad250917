/*
 * Lists four acknowledgement options: email, paper, both together, or off.
 */
package com.evdatec.time2sync.comman

enum class  AcknowledgeType {
    Email,
    Paper,
    emailAndPaper,
    Off
}

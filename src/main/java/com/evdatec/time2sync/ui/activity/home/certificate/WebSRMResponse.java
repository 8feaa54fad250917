package com.evdatec.time2sync.ui.activity.home.certificate;

/**
 * Fields start as 0 and null until the caller assigns them.
 */
public class WebSRMResponse {

  // Status code of the request.
  public int  StatusCode;

  // Description of the status.
  public String StatusDescription;

  // Response body sent by the server.
  public String ResponseJsonWEBSRM;
}

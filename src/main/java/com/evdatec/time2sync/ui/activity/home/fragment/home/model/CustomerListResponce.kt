/*
 * Serves as a list of CustomerListResponceItem under its own type name, adding no members of its
 * own.
 */
package com.evdatec.time2sync.ui.activity.home.fragment.home.model

class CustomerListResponce : ArrayList<CustomerListResponceItem>()

/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.evdatec.time2sync;

public class DataBindingTriggerClass {

}

/*
 * Empty class: it declares no fields, methods or constructors.
 */
package com.veldevan.work360;

public class DataBindingInfo {
}

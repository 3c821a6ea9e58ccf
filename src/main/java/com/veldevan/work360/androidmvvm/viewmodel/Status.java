/*
 * Names two result outcomes, SUCCESS and ERROR, with no further data.
 */
package com.veldevan.work360.androidmvvm.viewmodel;

public enum Status {
    SUCCESS,
    ERROR
}

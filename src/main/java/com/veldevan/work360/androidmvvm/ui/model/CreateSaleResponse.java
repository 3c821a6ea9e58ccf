package com.veldevan.work360.androidmvvm.ui.model;

/**
 * Reply of a lead create or update; only its arrival is used.
 */
public class CreateSaleResponse {
}

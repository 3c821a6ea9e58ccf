package com.veldevan.work360.androidmvvm.ui.model;

/**
 * A post of a unit, the element of PostsResponse; nothing reads its fields.
 */
public class PostsResponseModel {
}

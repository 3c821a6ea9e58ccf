package com.veldevan.work360.androidmvvm.di.module;

import dagger.Module;

/**
 * Listed in AppComponent; it provides nothing.
 */
@Module
public class AppModule {
}

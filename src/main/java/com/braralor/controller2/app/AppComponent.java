/*
 * Singleton Dagger component over AppModule whose only exposed binding is the DataService instance
 * handed to the module.
 */
package com.braralor.controller2.app;

import com.braralor.controller2.data.service.DataService;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class
})
public interface AppComponent {
    DataService provideDataService();
}

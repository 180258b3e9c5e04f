package com.braralor.controller2.app;

import android.content.Context;

import com.braralor.controller2.data.service.DataService;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * This is a Dagger module. It provides the application Context and the bound DataService to the AppComponent.
 */
@dagger.Module
public class AppModule {
    private Context context;
    private DataService dataService;

    /**
     * Both values come from App once the service is bound. The module only hands them out as
     * singletons.
     */
    public AppModule(Context context, DataService dataService) {
        this.context = context;
        this.dataService = dataService;
    }

    @Singleton
    @Provides
    Context provideContext() {
        return context;
    }

    @Singleton
    @Provides
    DataService provideDataService() {
        return dataService;
    }

}

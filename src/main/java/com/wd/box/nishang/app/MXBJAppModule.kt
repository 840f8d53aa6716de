/*
 * Declares the Koin graph that appModules hands to startup: the remote data source and both
 * repositories are app-wide singletons, and the two view models are built by Koin for their owner.
 * Each get() is filled from these same declarations, so a constructor type missing from both
 * modules fails when the instance is first requested.
 */
package com.wd.box.nishang.app

import com.wd.box.nishang.repository.MXBJFeedbackRepository
import com.wd.box.nishang.repository.ZNWeatherRepository
import com.wd.box.nishang.repository.datasource.MXBJRemoteDataSource
import com.wd.box.nishang.vm.FeedbackViewModelMXBJ
import com.wd.box.nishang.vm.WeatherViewModelYZ
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun appModules() = listOf(repositoryModule, viewModelModule)

val repositoryModule = module {
    // Each single is created once and shared by every injection of its type.
    single { MXBJRemoteDataSource() }
    single { MXBJFeedbackRepository(get()) }
    single { ZNWeatherRepository(get()) }
}

val viewModelModule = module {
    // get() resolves by the constructor's parameter type, which must be declared in a loaded
    // module.
    viewModel { FeedbackViewModelMXBJ(get()) }
    viewModel { WeatherViewModelYZ(get()) }
}

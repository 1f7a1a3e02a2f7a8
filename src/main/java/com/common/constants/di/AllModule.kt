/*
 * Gathers the repository and view-model Koin modules into one list, so dependency injection can
 * load them together.
 */
package com.common.constants.di

import org.koin.core.module.Module

val allModule: List<Module> = listOf(
    repoModule,
    viewModel,
)

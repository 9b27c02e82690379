package net.alrotix.core.ui.theme.api

import androidx.compose.runtime.Composable

/** Gives a feature's screens the app's theme. */
interface FeatureThemeProvider {
    @Composable
    fun WithTheme(content: @Composable () -> Unit)
}

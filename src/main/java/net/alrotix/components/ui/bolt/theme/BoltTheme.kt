/*
 * Holds fixed spacing sizes of 16, 8 and 4 dp for screen layouts.
 */
package net.alrotix.components.ui.bolt.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object BoltTheme {
    val spacings = Spacings()
}

data class Spacings(
    val default: Dp = 16.dp,
    val half: Dp = 8.dp,
    val quarter: Dp = 4.dp,
)

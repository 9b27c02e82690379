/*
 * Draws text in the bodyLarge or bodyMedium style of whichever MaterialTheme encloses it, so both
 * follow that theme's typography.
 */
package net.alrotix.components.ui.bolt.atom.text

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TextBodyLarge(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.bodyLarge)
}

@Composable
fun TextBodyMedium(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = MaterialTheme.typography.bodyMedium)
}

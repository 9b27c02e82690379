/*
 * Wraps the Material 3 switch under the app's own component name, passing checked state, callback
 * and modifier straight through.
 */
package net.alrotix.components.ui.bolt.atom

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.material3.Switch as Material3Switch

@Composable
fun Switch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    Material3Switch(checked = checked, onCheckedChange = onCheckedChange, modifier = modifier)
}

/*
 * Shows a label above the selected option's text and, on a tap anywhere in that column, opens a
 * dropdown listing every option. Whether the menu is open is the only state it keeps itself; the
 * selection stays with the caller, who gets the picked option through onSelect and must pass it
 * back as selected before the shown text changes.
 */
package net.alrotix.components.ui.bolt.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import net.alrotix.components.ui.bolt.atom.text.TextBodyLarge
import net.alrotix.components.ui.bolt.atom.text.TextBodyMedium

/** Shows [label] and the selected option; a tap opens the menu of all [options]. */
@Composable
fun <T> Picker(
    label: String,
    selected: T,
    options: List<T>,
    optionLabel: @Composable (T) -> String,
    onSelect: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember keeps the open flag across recompositions; the menu starts closed.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        Column(modifier = Modifier.fillMaxWidth().clickable { expanded = true }) {
            TextBodyMedium(text = label)
            TextBodyLarge(text = optionLabel(selected))
        }
        // Tapping outside the menu or pressing back only closes it; onSelect is called just from
        // an item's click, after the menu is closed.
        DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
            options.forEach { option ->
                DropdownMenuItem(
                    text = { Text(text = optionLabel(option)) },
                    onClick = {
                        expanded = false
                        onSelect(option)
                    },
                )
            }
        }
    }
}

/*
 * Shows a single-line outlined Material 3 text field with a plain string label; the caller holds
 * the value and receives each edit through onValueChange.
 */
package net.alrotix.components.ui.bolt.atom.textfield

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun TextFieldOutlined(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
) {
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(text = label) },
        singleLine = true,
    )
}

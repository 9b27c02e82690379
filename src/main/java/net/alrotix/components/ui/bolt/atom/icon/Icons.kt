/*
 * Gathers the Material outlined icons that the app's components use under short names, so screens
 * write Icons.Outlined.check and similar. The back arrow comes from the auto-mirrored set, so it
 * flips direction in right-to-left layouts.
 */
package net.alrotix.components.ui.bolt.atom.icon

import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.KeyboardArrowDown
import androidx.compose.material.icons.outlined.KeyboardArrowUp
import androidx.compose.material.icons.Icons as MaterialIcons

object Icons {
    object Outlined {
        val add = MaterialIcons.Outlined.Add
        val arrowBack = MaterialIcons.AutoMirrored.Outlined.ArrowBack
        val check = MaterialIcons.Outlined.Check
        val delete = MaterialIcons.Outlined.Delete
        val expandLess = MaterialIcons.Outlined.KeyboardArrowUp
        val expandMore = MaterialIcons.Outlined.KeyboardArrowDown
    }
}

/*
 * Builds a Material 3 top app bar with a title, a back arrow that calls onBackClick, and an
 * optional row of actions at its end. The back button's accessibility text comes from the rules
 * feature's string resources, so this component needs that feature's R class.
 */
package net.alrotix.components.ui.bolt.organism

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import net.alrotix.components.ui.bolt.atom.button.ButtonIcon
import net.alrotix.components.ui.bolt.atom.icon.Icons
import net.alrotix.feature.navigation.drawer.dropdown.R

/**
 * TopAppBar is marked experimental in Material 3, so this opt-in is needed to call it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopAppBarWithBackButton(
    title: String,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
) {
    TopAppBar(
        title = { Text(text = title) },
        modifier = modifier,
        navigationIcon = {
            ButtonIcon(
                onClick = onBackClick,
                imageVector = Icons.Outlined.arrowBack,
                contentDescription = stringResource(R.string.navigation_drawer_dropdown_back_content_description),
            )
        },
        actions = actions,
    )
}

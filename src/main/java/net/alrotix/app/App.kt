/*
 * Starts Koin when the application is created with two modules: appModule, which binds single
 * instances of the account manager, the rule store provider, a mail checker and a theme provider,
 * and the rules feature's module.
 */
package net.alrotix.app

import android.app.Application
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.k9mail.legacy.mailstore.RuleStoreProvider
import app.k9mail.legacy.message.controller.MessagingControllerMailChecker
import app.k9mail.legacy.message.controller.StubMessagingController
import net.alrotix.core.android.account.LegacyAccountDtoManager
import net.alrotix.core.ui.theme.api.FeatureThemeProvider
import net.alrotix.feature.navigation.drawer.dropdown.navigationDrawerDropdownModule
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module

/** The app: starts Koin with its own bindings and the rules feature's module. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        startKoin {
            androidContext(this@App)
            // Both modules go into the same Koin container, so bindings in one can be resolved by
            // get() calls in the other.
            modules(appModule, navigationDrawerDropdownModule)
        }
    }
}

val appModule = module {
    single { LegacyAccountDtoManager(androidContext()) }
    single { RuleStoreProvider(androidContext()) }
    // Bound to the interface, so code asking for MessagingControllerMailChecker receives this
    // StubMessagingController.
    single<MessagingControllerMailChecker> { StubMessagingController(androidContext()) }
    single<FeatureThemeProvider> {
        // Feature screens are wrapped in MaterialTheme with its default colours, shapes and
        // typography.
        object : FeatureThemeProvider {
            @Composable
            override fun WithTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
        }
    }
}

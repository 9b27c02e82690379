/*
 * Registers the rules feature with Koin: each domain use case as a single instance bound to its
 * DomainContract interface, and the list and editor view models through Koin's viewModel factory.
 * Each get() is resolved by type from the container when an instance is created, so the bindings
 * these classes ask for must be loaded in the same Koin start.
 */
package net.alrotix.feature.navigation.drawer.dropdown

import net.alrotix.feature.navigation.drawer.dropdown.domain.DomainContract
import net.alrotix.feature.navigation.drawer.dropdown.domain.usecase.DeleteRule
import net.alrotix.feature.navigation.drawer.dropdown.domain.usecase.GetRules
import net.alrotix.feature.navigation.drawer.dropdown.domain.usecase.ReorderRules
import net.alrotix.feature.navigation.drawer.dropdown.domain.usecase.SaveRule
import net.alrotix.feature.navigation.drawer.dropdown.domain.usecase.SetRuleEnabled
import net.alrotix.feature.navigation.drawer.dropdown.domain.usecase.SyncAccount
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.editor.RuleEditorViewModel
import net.alrotix.feature.navigation.drawer.dropdown.rule.ui.list.RulesViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/** The rules feature: its use cases and view models. */
val navigationDrawerDropdownModule = module {
    single<DomainContract.UseCase.GetRules> { GetRules(get(), get()) }
    single<DomainContract.UseCase.SaveRule> { SaveRule(get(), get()) }
    single<DomainContract.UseCase.DeleteRule> { DeleteRule(get(), get()) }
    single<DomainContract.UseCase.SetRuleEnabled> { SetRuleEnabled(get(), get()) }
    single<DomainContract.UseCase.ReorderRules> { ReorderRules(get(), get()) }
    single<DomainContract.UseCase.SyncAccount> { SyncAccount(get(), get()) }
    viewModel { RulesViewModel(get(), get(), get(), get()) }
    // The editor view model needs only the SaveRule use case.
    viewModel { RuleEditorViewModel(get()) }
}

/*
 * Decides the startup sequence as a StepFlow: region selection and registration run only when the
 * region gate refuses purchases, and the dashboard always runs. The gate result and the
 * first-start check are taken once, saved into the state bundle and restored from it, so a
 * recreated flow keeps the same decisions. Every shown step replaces the fragment in the main
 * container through showStep. showStep adds an open or close transition only once the container
 * already held a fragment.
 */
package fi.valrano.app.screens

import android.content.SharedPreferences
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import fi.valrano.app.R
import fi.valrano.app.busy2.PurchaseGate
import fi.valrano.app.busy2.RegionProvider
import fi.valrano.app.settings2.RegionSelectionFragment
import fi.valrano.app.ui.activity.MainActivity
import fi.valrano.app.ui.navigation.RegionOfUseSelectionViewRequest
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.util2.AppVersion

class StartupFlow(
    private val fragmentManager: FragmentManager,
    private val activity: MainActivity,
    private val regionService: RegionProvider,
    private val preferences: SharedPreferences
) : StepFlow() {
    /**
     * Once true it stays true; it is false only until the first fragment is shown or found in the
     * container.
     */
    private var containerHasFragment: Boolean = false
    private var stateRestored: Boolean = false
    private val animations = Transition.getAllValues()

    private var regionLocked: Boolean = false
    private var firstStart: Boolean = false

    override fun createSteps(): MutableList<Step> {
        // Computed once; later taken from the saved state instead.
        if (stateRestored.not()) {
            stateRestored = true
            // Needs the region provider to also be a PurchaseGate, otherwise the cast throws;
            // regionLocked is true when the gate reports not allowed.
            regionLocked = !(regionService as PurchaseGate).isAllowed()
            firstStart = isFirstStart()
        }
        return mutableListOf(
            object : Step(StartupStep.REGION_SELECTION) {
                override fun shouldRun(): Boolean = regionLocked
                override fun execute(direction: Direction) {
                    val fragment = RegionSelectionFragment().apply {
                        RegionOfUseSelectionViewRequest(true).attachToFragment(this)
                    }
                    showStep(fragment, direction)
                }
            },
            // @todo Finish up
            object : Step(StartupStep.ONBOARDING_VIDEO) {
                override fun shouldRun(): Boolean = false
                override fun execute(direction: Direction) {
                    fail(direction)
                }

                override fun afterExecute() {
                    storeFirstStartVersion()
                }

                fun fail(direction: Direction): Nothing =
                    TODO()
            },
            object : Step(StartupStep.REGISTRATION) {
                // Uses the same condition as region selection.
                override fun shouldRun(): Boolean = regionLocked
                override fun execute(direction: Direction) {
                    activity.startOnboardingAuthentication()
                }
            },
            object : Step(StartupStep.DASHBOARD) {
                override fun shouldRun(): Boolean = true
                override fun execute(direction: Direction) {
                    // Example: with the region locked, registration has executed, so the dashboard
                    // arrives with a close transition; otherwise it opens forwards.
                    showStep(
                        DashboardFragment.newInstance(),
                        if (executed.contains(StartupStep.REGISTRATION))
                            Direction.BACKWARDS
                        else
                            Direction.FORWARDS
                    )
                }
            },
        )
    }

    override fun restoreState(inState: Bundle) {
        super.restoreState(inState)
        // The key is present only when saveState had flags to write. It marks them as settled, so
        // a later createSteps keeps these values instead of querying the gate again.
        if (inState.containsKey("if_srs")) {
            stateRestored = true
            regionLocked = inState.getBoolean("if_srs")
            firstStart = inState.getBoolean("if_sov")
        }
    }

    override fun saveState(outState: Bundle) {
        super.saveState(outState)
        if (stateRestored) {
            outState.putBoolean("if_srs", regionLocked)
            outState.putBoolean("if_sov", firstStart)
        }
    }

    private fun isFirstStart(): Boolean {
        // -1 is returned when nothing is stored, so any stored version of zero or more means an
        // earlier start was recorded.
        return preferences.getInt(APPLICATION_FIRST_START_VERSION_KEY, -1) < 0
    }

    override fun getStepNames(): Array<Enum<*>> = arrayOf(*StartupStep.values())

    private fun storeFirstStartVersion() {
        // apply writes the version code asynchronously; the stored value then makes isFirstStart
        // false on later runs.
        preferences.edit()
            .putInt(
                APPLICATION_FIRST_START_VERSION_KEY,
                AppVersion.readVersionCode(activity.applicationContext)
            )
            .apply()
    }

    private fun showStep(fragment: BaseAnimatedFragment, direction: Direction) {
        if (containerHasFragment.not()) {
            // Looked up in the fragment manager so that a container already filled, for example
            // after recreation, also gets a transition.
            containerHasFragment = fragmentManager.findFragmentById(R.id.main_fragment_container) != null
        }
        animations.applyTo(fragment)
        val transaction = fragmentManager
            .beginTransaction()
            .replace(R.id.main_fragment_container, fragment)
        if (containerHasFragment) {
            val transit = when (direction) {
                // fragment open transition
                Direction.FORWARDS -> 4097
                // fragment close transition
                Direction.BACKWARDS -> 8194
            }
            transaction.setTransition(transit)
        } else {
            containerHasFragment = true
        }
        // Commits even if the activity state has already been saved, so such a change can be lost
        // on restore.
        transaction.commitAllowingStateLoss()
    }

    companion object {
        private const val APPLICATION_FIRST_START_VERSION_KEY = "application_first_start_version"
    }
}

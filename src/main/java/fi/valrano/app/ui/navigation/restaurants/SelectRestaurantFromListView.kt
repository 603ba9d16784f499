/*
 * Describes a navigation request to the restaurant list screen, whose arguments decide how a
 * picked restaurant is passed on. Callers build it through the companion factories, which fill an
 * Arguments value and wrap it; the public constructor rebuilds a request from a BundleReader. The
 * stored ResultPassBehaviour then picks both the animations and the layer the screen is shown on.
 */
package fi.valrano.app.ui.navigation.restaurants

import fi.valrano.app.R
import fi.valrano.app.analytics6.BundleReader
import fi.valrano.app.analytics6.ScreenName
import fi.valrano.app.purchase.StartPurchaseArguments
import fi.valrano.app.screens.BaseAnimatedFragment
import fi.valrano.app.ui.navigation.Transition
import fi.valrano.app.ui.navigation.ViewRequest
import org.parceler.Parcel

class SelectRestaurantFromListView: ViewRequest {

    /**
     * Rebuilds a request from a bundle under the same screen name.
     */
    constructor(bundle: BundleReader) : super(screen, bundle)
    /**
     * Private, so new requests can only come from Arguments.createView and the companion
     * factories.
     */
    private constructor(arguments: Arguments) : super(screen, arguments)


    /**
     * Each getter casts the base class's arguments to Arguments and reads one field from it.
     */
    val constraints: SelectRestaurantConstraints?
        get() = (arguments as Arguments).constraints

    val purchaseArguments: StartPurchaseArguments?
        get() = (arguments as Arguments).purchaseArguments

    val resultPassBehaviour: ResultPassBehaviour
        get() = (arguments as Arguments).resultPassBehaviour


    override fun getAnimations(): BaseAnimatedFragment.FragmentArgsBuilder {
        // POP_RESULT_BACK slides the screen in from below and back down on pop; other cases keep
        // the base animations and only change the exit to slide down.
        if(resultPassBehaviour == ResultPassBehaviour.POP_RESULT_BACK) {
            return BaseAnimatedFragment.FragmentArgsBuilder()
                    .putResId(BaseAnimatedFragment.Transition.ENTER, R.anim.slide_from_down)
                    .putResId(BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_left)
                    .putResId(BaseAnimatedFragment.Transition.POP_ENTER, R.anim.slide_from_left)
                    .putResId(BaseAnimatedFragment.Transition.POP_EXIT, R.anim.slide_to_down)
        } else {
            return super.getAnimations()
                    .putResId(BaseAnimatedFragment.Transition.EXIT, R.anim.slide_to_down)
        }
    }

    override fun getDescription(): Transition.Layer {
        // POP_RESULT_BACK shows the list as an overlay; forward navigation puts it on the content
        // layer.
        if(resultPassBehaviour == ResultPassBehaviour.POP_RESULT_BACK) {
            return Transition.Layer.OVERLAY
        } else {
            return Transition.Layer.CONTENT
        }
    }

    companion object {
        @JvmField
        val screen = ScreenName.SELECT_RESTAURANT_FROM_LIST

        /**
         * Neither purchase arguments nor constraints are set, so both getters return null.
         */
        fun forNavigation(): SelectRestaurantFromListView {
            return Arguments(ResultPassBehaviour.NAVIGATE_FORWARD_WITH_RESULT)
                    .createView()
        }

        @JvmStatic
        fun forPurchase(arguments: StartPurchaseArguments): SelectRestaurantFromListView {
            return Arguments(ResultPassBehaviour.NAVIGATE_FORWARD_WITH_RESULT, purchaseArguments = arguments)
                    .createView()
        }

        @JvmStatic
        fun forConstraints(constraints: SelectRestaurantConstraints): SelectRestaurantFromListView {
            // Only this factory uses POP_RESULT_BACK; every other factory navigates forward with
            // the result.
            return Arguments(ResultPassBehaviour.POP_RESULT_BACK, constraints = constraints)
                    .createView()
        }

        @JvmStatic
        fun forPurchaseWithConstraints(
                arguments: StartPurchaseArguments,
                constraints: SelectRestaurantConstraints)
        : SelectRestaurantFromListView {
            return Arguments(ResultPassBehaviour.NAVIGATE_FORWARD_WITH_RESULT, arguments, constraints)
                    .createView()
        }

        /**
         * Parceler-annotated so it can be written by its parcel wrapper; the default nulls let
         * factories set only what they need.
         */
        @Parcel
        data class Arguments(
                val resultPassBehaviour: ResultPassBehaviour,
                val purchaseArguments: StartPurchaseArguments? = null,
                val constraints: SelectRestaurantConstraints? = null) {

            fun createView() = SelectRestaurantFromListView(this)
        }

    }

    /**
     * Stored by constant name when parcelled, so renaming a constant breaks reading parcels
     * written with the old name.
     */
    enum class ResultPassBehaviour {
        NAVIGATE_FORWARD_WITH_RESULT,
        POP_RESULT_BACK
    }

}

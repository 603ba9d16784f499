/*
 * Shows gift card details by binding the presenter's view model and the presenter itself into the
 * layout, and keeps the background image in step with the view model's backgroundImageUri field.
 * Each change of that field reaches ImageUriObserver, which calls loadImage. loadImage cancels the
 * previous Glide load on the view and starts a cross-fading load of the new URI.
 */
package fi.valrano.app.giftcards2

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import fi.valrano.app.R
import fi.valrano.app.databinding.GiftCardDetailsBinding
import fi.valrano.app.di.AppComponent
import fi.valrano.app.feature.gift_cards.GiftCardDetailsPresenter
import fi.valrano.app.screens.BaseScreenFragment
import fi.valrano.app.util2.addCallbackAndNotify
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class GiftCardDetailsFragment : BaseScreenFragment<GiftCardDetailsPresenter>() {

    @Inject
    lateinit var controller: GiftCardDetailsPresenter

    override fun getController2(): GiftCardDetailsPresenter {
        return controller
    }

    private var binding: GiftCardDetailsBinding? = null

    private val imageListener = ImageUriObserver()

    override fun getTitle(): String {
        return controller.screenTitle
    }

    @Inject
    lateinit var eventBus: EventBus

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as AppComponent.ComponentProvider).component().injectSettingsScreen(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = DataBindingUtil.inflate<GiftCardDetailsBinding>(
            inflater,
            R.layout.fragment_gift_card_details,
            container,
            false
        ).also { b ->
            b.viewModel = controller.viewModel
            b.presenter = controller
        }
        this.binding = binding
        // Added only after binding is stored, because loadImage does nothing while binding is
        // null.
        controller.viewModel.backgroundImageUri.addCallbackAndNotify(imageListener)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    inner class ImageUriObserver : Observable.OnPropertyChangedCallback() {
        /**
         * A value that is not a Uri, or is null, is treated as no image and only clears the view.
         */
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            (sender as? ObservableField<*>)?.let { field -> loadImage(field.get() as? Uri) }
        }
    }

    fun loadImage(uri: Uri?) {
        // Without a binding nothing is loaded; otherwise the old request is cleared first so a
        // stale image or a late result does not stay on the view.
        binding?.backgroundImage?.let { backgroundImage ->
            Glide.with(this).clear(backgroundImage)
            // This return leaves loadImage, so a null URI ends with an empty image view.
            if (uri == null) return
            Glide.with(this)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(backgroundImage)
        }
    }
}

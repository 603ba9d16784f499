/*
 * Base screen for showing a purchase code. It binds the controller's PurchaseCodeViewModel,
 * renders order items into a LinearLayout, produces the QR code, rotates notes every five seconds,
 * keeps a tagged view pushed to the bottom, and raises screen brightness while the code is shown.
 * Subclasses supply dependency injection and the layout binding. A CompletionTracker over the
 * three VisibilityEvent bits is fed by the prepaid flag, by onResume and onPause, and by the
 * enter-animation and dismiss callbacks. Its completion listener sends the pending token once the
 * fragment is visible. The property callbacks, pre-draw listener and handler posts made in
 * onCreateView are undone in onDestroyView.
 */
package fi.valrano.app.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fi.valrano.app.R;
import fi.valrano.app.barcode.QrCodeBinder;
import fi.valrano.app.buildorder.PurchaseCodeBase;
import fi.valrano.app.busy2.EventLogger;
import fi.valrano.app.compat.ViewExtensionsKt;
import fi.valrano.app.databinding.PurchaseCodeOrderItemBinding;
import fi.valrano.app.databinding.SharedPurchaseCodeBinding;
import fi.valrano.app.di.ApplicationDependencies;
import fi.valrano.app.order.details.PaymentTimeListener;
import fi.valrano.app.orderdisplay.OrderInfo;
import fi.valrano.app.purchase.code.PurchaseCodeOrderItemViewModel;
import fi.valrano.app.purchase.code.PurchaseCodeViewModel;
import fi.valrano.app.purchase.common.order.details.OrderPaymentDetailsViewModel;
import fi.valrano.app.ui.util.ScreenBrightnessLifecycleObserver;
import fi.valrano.app.ui.viewmodel.WatchedListWithIndex;
import fi.valrano.app.ui.viewmodel.WatchedString;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.CompletionTracker;
import fi.valrano.app.util2.DateFormatter;
import fi.valrano.app.util2.NullSafe;
import fi.valrano.app.util2.ParagraphBreakTransformation;

import java.lang.reflect.Field;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.base.AbstractInstant;

public abstract class PurchaseCodeBaseFragment<ControllerType extends PurchaseCodeBase> extends BaseScreenFragment<ControllerType>
        implements NotificationPresenter.NotificationDelegate,
        OrderStatusNotificationPromotionDialog.PromotionDialogListener,
        PaymentTimeListener {

    /**
     * onCreateView makes this fragment the presenter's delegate, and onDestroyView clears that
     * delegate again.
     */
    public NotificationPresenter paymentPresenter;
    /**
     * Created in initQrCode, then released and set to null in onDestroyView.
     */
    public QrCodeBinder qrCodeView;
    public androidx.databinding.Observable.OnPropertyChangedCallback noteRefreshCallback;
    public androidx.databinding.Observable.OnPropertyChangedCallback orderItemsCallback;
    public androidx.databinding.Observable.OnPropertyChangedCallback visibilityCallback;
    /**
     * Main-thread handler created in onAttach. Note rotation and visibility polling are posted on
     * it, and onDestroyView drops every pending post.
     */
    public Handler handler;
    public EventLogger receiptPrinter;
    /**
     * Null when the layout has no sv_content view or that view is not a ScrollView; scrollToView
     * then does nothing.
     */
    public ScrollView scrollView;
    public androidx.databinding.Observable.OnPropertyChangedCallback prepaidInfoCallback;
    public ScreenBrightnessLifecycleObserver brightnessObserver;
    /**
     * The view tagged align_bottom, whose top margin TopMarginListener adjusts. It is null when
     * the layout has no such tag.
     */
    public View alignBottomView;

    /**
     * Bits tracked by stateMachine: prepaid information shown, fragment resumed, and enter
     * animation ended or dismiss requested.
     */
    public enum VisibilityEvent {
        ORDER_PREPAID_INFORMATION, FRAGMENT_READY, FRAGMENT_FULLY_VISIBLE
    }

    /**
     * Built from all three values. onPause is the only place that clears a bit, and it clears only
     * FRAGMENT_READY.
     */
    public final CompletionTracker stateMachine = new CompletionTracker(VisibilityEvent.values());

    public abstract void injectDependencies(ApplicationDependencies dependencies);
    public abstract BindingHolder createBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * Pairs the subclass's binding with the LinearLayout that receives the order item rows.
     */
    public static class BindingHolder {
        public final ViewDataBinding binding;
        public final LinearLayout container;

        public BindingHolder(@NonNull ViewDataBinding binding, @NonNull LinearLayout container) {
            this.binding = binding;
            this.container = container;
        }
    }

    public static void bindVariable(@NonNull ViewDataBinding binding, int variableId, @Nullable Object value) {
        // ViewDataBinding.setVariable returns false when the layout declares no variable with this
        // id, and that case becomes an exception here.
        if (! binding.setVariable(variableId, value)) {
            // Look up the variable's name in the generated id class for the error message
            String varName = "";
            // Searches the static int fields of the generated BR class by reflection for the id.
            // On a match, the field name and a slash come before the id: a field named item with
            // id 12 gives "Variable item/12 ...". With no match, only the id appears.
            try {
                Class<?> brClass = fi.valrano.app.BR.class;
                for (Field field : brClass.getDeclaredFields()) {
                    if (field.getInt(null) == variableId) {
                        varName = field.getName() + "/";
                        break;
                    }
                }
            } catch (IllegalAccessException ex) {
                // An inaccessible field only costs the name in the message; the exception below is
                // still thrown.
                ex.printStackTrace();
            }

            throw new IllegalArgumentException("Variable " + varName + variableId + " does not exist in " + binding.getClass());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The context must implement ApplicationDependencies.Factory. Both the injected
        // dependencies and the handler must exist before onCreateView uses them.
        injectDependencies(((ApplicationDependencies.Factory)context).create());
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        BindingHolder holder = createBinding(inflater, container);
        // Binding variable ids of the view model and the delegate
        bindVariable(holder.binding, 65, getController2().getViewModel());
        bindVariable(holder.binding, 26, this);

        final LinearLayout container1 = holder.container;
        // Removes anything the layout already put in the row container before rows are added.
        container1.removeAllViews();

        final androidx.databinding.ObservableField orderItemsWatchedList = ((PurchaseCodeViewModel) getController2().getViewModel()).getOrderItems();
        // Each change to the order items field rebuilds all rows. The callback is kept in a field
        // so onDestroyView can unregister it.
        orderItemsWatchedList.addOnPropertyChangedCallback(orderItemsCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                populateList((List) orderItemsWatchedList.get(), container1);
            }
        });
        // Fills the rows once now, because the callback fires only on later changes.
        populateList((List) orderItemsWatchedList.get(), container1);

        // The controller is cast to QrCodeBinder.BitmapListener, so a controller that does not
        // implement it fails here.
        initQrCode((QrCodeBinder.BitmapListener) getController2());
        View rootView = holder.binding.getRoot();

        View alignBottom = rootView.findViewWithTag("align_bottom");
        if(alignBottom != null) {
            // The layout's own top margin becomes the floor that TopMarginListener never goes
            // below.
            minTopMargin = ((ViewGroup.MarginLayoutParams)alignBottom.getLayoutParams()).topMargin;
        }
        alignBottomView = alignBottom;
        // Must come after alignBottomView is assigned, because addPreDrawListener skips
        // registration while that field is null.
        addPreDrawListener(rootView);

        startNoteRefresh();

        paymentPresenter.setDelegate(this);

        // Registered before the prepaid check below, because that check may set a bit right away.
        stateMachine.setCompletionListener(() -> PurchaseCodeBaseFragment.this.checkFirebaseReady());

        androidx.databinding.ObservableBoolean prepaidOrderWatchedField = ((PurchaseCodeViewModel)getController2().getViewModel()).isPrepaidOrder();
        prepaidInfoCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                if(((androidx.databinding.ObservableBoolean) sender).get()){
                    stateMachine.setBit(VisibilityEvent.ORDER_PREPAID_INFORMATION);
                }
            }
        };
        // If the order is already prepaid, the bit is set at once and the callback is dropped, so
        // onDestroyView has nothing to remove. Otherwise the bit is set when the flag first turns
        // true. The bit is never cleared when the flag turns false again.
        if(prepaidOrderWatchedField.get()){
            prepaidInfoCallback.onPropertyChanged(prepaidOrderWatchedField, 0);
            prepaidInfoCallback = null;
        }
        else {
            prepaidOrderWatchedField.addOnPropertyChangedCallback(prepaidInfoCallback);
        }

        View sv = rootView.findViewById(R.id.sv_content);
        if(sv instanceof ScrollView) {
            scrollView = ((ScrollView)sv);
        }

        return rootView;
    }

    public void onFirstClick(View view) {
        getController2().onResumeHook();
    }

    public void onSecondClick(View view) {
        getController2().onShareCode();
    }

    public void scrollToView(final View view){
        final ScrollView sv = scrollView;
        if (sv == null) {
            return;
        }
        // The scroll target is the view's offset relative to the scroll view, summed through the
        // views between them.
        Point p = ViewExtensionsKt.getOffsetFromAncestor(sv, view);
        sv.smoothScrollTo(p.x, p.y);
    }

    public void onThirdClick(View view) {
        getController2().openRestaurant();
    }

    public void showDialog(View view) {
        getController2().saveAsFavourite(getChildFragmentManager());
    }

    /**
     * A missing order, customer name or creation time each falls back to an empty string in the
     * preview. Nothing is shared when the encoded code is empty.
     */
    public void shareQrCode(View view) {
        final String encodedCode = ((PurchaseCodeBase)getController2()).getEncodedCode();
        final @Nullable OrderInfo orderDetails = ((PurchaseCodeBase)getController2()).getOrderDetails();

        final String customerName;
        final String dateTimeText;

        if (orderDetails != null) {
            final String name = orderDetails.getCustomerName();
            final AbstractInstant createdAt = orderDetails.getCreatedAt();
            customerName = name != null ? name : "";
            dateTimeText = (createdAt != null ?
                    DateFormatter.getWeekdayDateTimeFormat(requireContext()).format(createdAt.toDate()) : "");
        } else {
            customerName = "";
            dateTimeText = "";
        }

        if (! TextUtils.isEmpty(encodedCode)) {
            if (getActivity() == null) {
                // Thrown only when there is a code to share but the fragment has no activity.
                throw new IllegalStateException("the activity is null");
            }
            final int densityDpi = getResources().getConfiguration().densityDpi;
            // Scales sizes to a 320 dpi reference. At 480 dpi the multiplier is 320/480 ≈ 0.667,
            // so a 900 px width becomes round(600.0) = 600. A density of 0 keeps the multiplier at
            // 1.
            final float qrMultiplier = densityDpi != 0 ? 320.0f / densityDpi : 1.0f;
            final int qrDimensionPixels = getResources().getDimensionPixelSize(R.dimen.qr_code_dimensions);
            final int ourWidth = getResources().getDimensionPixelSize(R.dimen.shared_purchase_code_width);
            final int scaledWidth = Math.round(qrMultiplier * ourWidth);
            final int ourHeight = getResources().getDimensionPixelSize(R.dimen.shared_purchase_code_height);
            final int scaledHeight = Math.round(qrMultiplier * ourHeight);
            ((PurchaseCodeBase)getController2()).shareQrCode(encodedCode, qrDimensionPixels, 1, new Point(scaledWidth, scaledHeight), new PurchaseCodeBase.ShareCallback() {
                @Override
                public void onIntentReady(@NonNull Intent intent) {
                    // Leaves this screen before starting the share activity.
                    PurchaseCodeBaseFragment.this.getAppController().navigateBack();
                    PurchaseCodeBaseFragment.this.startActivity(intent);
                }

                @Override
                @NonNull
                public View createPreview(@NonNull Bitmap qrCode) {
                    final BitmapDrawable qrCodeDrawable = new BitmapDrawable(getResources(), qrCode);
                    // The preview is inflated without a parent and measured and laid out by hand
                    // at exactly ourWidth by ourHeight pixels, because it is never attached to a
                    // window.
                    final SharedPurchaseCodeBinding binding = SharedPurchaseCodeBinding.inflate((LayoutInflater)requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                    binding.setIcon(qrCodeDrawable);
                    // The title slot receives the encoded code, the code slot the customer name,
                    // and the subtitle the formatted creation time.
                    binding.setTitle(encodedCode);
                    binding.setCode(customerName);
                    binding.setSubtitle(dateTimeText);
                    // Runs pending bindings now so the values are in the views before measuring.
                    binding.executePendingBindings();
                    final View view = binding.getRoot();
                    view.measure(View.MeasureSpec.makeMeasureSpec(ourWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(ourHeight, View.MeasureSpec.EXACTLY));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    return view;
                }
            });
        }
    }

    public final void populateList(List<PurchaseCodeOrderItemViewModel> list, LinearLayout container) {
        // Each call rebuilds the rows from scratch. Inflating with attachToRoot true appends each
        // row to the container in list order.
        container.removeAllViews();
        final TransformationMethod transformationMethod = new ParagraphBreakTransformation(getResources(), R.integer.paragraph_space_multiplier);
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for(PurchaseCodeOrderItemViewModel orderItemViewModel : (List<PurchaseCodeOrderItemViewModel>) NullSafe.nullToEmptyList(list)) {
            PurchaseCodeOrderItemBinding binding = PurchaseCodeOrderItemBinding.inflate(inflater, container, true);
            binding.date.setTransformationMethod(transformationMethod);
            orderItemViewModel.bind(binding);
            // Runs the bindings immediately so every row shows its values before the next frame.
            binding.executePendingBindings();
        }
    }

    /**
     * Floor for the aligned view's top margin, read from the layout in onCreateView. It stays 0
     * when there is no aligned view.
     */
    public int minTopMargin = 0;

    /**
     * Grows the top margin of alignBottomView so that its bottom meets the bottom of the
     * fragment's root, but never below minTopMargin. Example: with a 1000 px root and a 100 px
     * aligned view at top 700 with margin 16, added = 1000 - 100 - 700 = 200 and the new margin is
     * 216. With top 950, added is -50, and max(-34, 16) keeps the margin at 16.
     */
    public class TopMarginListener implements ViewTreeObserver.OnPreDrawListener {
        public int lastTop = 0;

        @Override
        public boolean onPreDraw() {
            View parent = getView();
            // Skips the adjustment until the root view has been measured, since a zero height
            // would give a meaningless gap.
            if(parent != null && parent.getMeasuredHeight() != 0) {
                int top = alignBottomView.getTop();
                // An unchanged top means the last adjustment still holds.
                if (top == lastTop) return true;
                lastTop = top;

                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) alignBottomView.getLayoutParams();
                int added = getView().getMeasuredHeight() - alignBottomView.getMeasuredHeight() - top;

                int newTopMargin = Math.max(params.topMargin + added, minTopMargin);

                if(params.topMargin != newTopMargin){
                    params.topMargin = newTopMargin;
                    alignBottomView.setLayoutParams(params);
                    // Returning false cancels this frame, so layout runs again with the new margin
                    // before anything is drawn.
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * A single listener instance, so removePreDrawListener unregisters the same object that was
     * added.
     */
    public final ViewTreeObserver.OnPreDrawListener preDrawListener = new TopMarginListener();

    public final void addPreDrawListener(View view) {
        if(view != null && alignBottomView != null) {
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    public final void removePreDrawListener(View view) {
        if(view != null) {
            view.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    public void onDismissRequested() {
        // The dismiss request and the end of the enter animation both mark the fragment as fully
        // visible.
        stateMachine.setBit(VisibilityEvent.FRAGMENT_FULLY_VISIBLE);
    }

    @Override
    public void onEnterAnimationEnd() {
        stateMachine.setBit(VisibilityEvent.FRAGMENT_FULLY_VISIBLE);
    }

    @Override
    public void onDestroyView() {
        // Runs before alignBottomView is set to null below, so the pre-draw listener cannot run
        // against a null view.
        removePreDrawListener(getView());
        if (qrCodeView != null) {
            qrCodeView.release();
            qrCodeView = null;
        }
        if (noteRefreshCallback != null) {
            final WatchedListWithIndex notes = ((PurchaseCodeViewModel) getController2().getViewModel()).getNoteList();
            notes.removeOnPropertyChangedCallback(noteRefreshCallback);
            noteRefreshCallback = null;
        }
        // A null token removes every pending post, which stops note rotation and visibility
        // polling.
        handler.removeCallbacksAndMessages(null);

        if (orderItemsCallback != null) {
            ((PurchaseCodeViewModel) getController2().getViewModel()).getOrderItems().removeOnPropertyChangedCallback(orderItemsCallback);
            orderItemsCallback = null;
        }
        // This callback is still registered only when the order was not yet prepaid at view
        // creation.
        if(prepaidInfoCallback!= null) {
            ((PurchaseCodeViewModel) getController2().getViewModel()).isPrepaidOrder().removeOnPropertyChangedCallback(prepaidInfoCallback);
        }

        alignBottomView = null;
        paymentPresenter.setDelegate(null);
        // The superclass teardown runs last, after all of this fragment's registrations are gone.
        super.onDestroyView();
    }

    /**
     * Rotates the note list every 5000 ms while it holds more than one note.
     */
    public final void startNoteRefresh() {
        final WatchedListWithIndex notes = ((PurchaseCodeViewModel)getController2().getViewModel()).getNoteList();
        final Runnable refresh = new Runnable() {
            @Override public void run() {
                // With an empty list the warning is logged and no further refresh is scheduled.
                if (notes.isEmpty()) {
                    logger.warn("Note list is unexpectedly empty.");
                } else {
                    // Refresh
                    notes.next();

                    // Schedule next refresh
                    handler.postDelayed(this, 5000);
                }
            }
        };

        notes.addOnPropertyChangedCallback(noteRefreshCallback = new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                // Property id 0 is data binding's signal for a change to the whole object; other
                // property ids are ignored.
                if (propertyId == 0) {
                    // Cancels any pending step first so rotations never stack. The 5000 ms timer
                    // restarts only for two or more notes, so a single note never rotates.
                    handler.removeCallbacks(refresh);

                    if (notes.size() > 1) {
                        handler.postDelayed(refresh, 5000);
                    }
                }
            }
        });

        // Initial update
        noteRefreshCallback.onPropertyChanged(null, 0);
    }

    public final void initQrCode(@NonNull QrCodeBinder.BitmapListener consumer) {
        final int qrDimens = (int) getResources().getDimension(R.dimen.qr_code_dimensions);
        qrCodeView = new QrCodeBinder(consumer, qrDimens);
        WatchedString encodedCode = ((PurchaseCodeViewModel)getController2().getViewModel()).getPurchaseCode();
        qrCodeView.bind(encodedCode);
    }

    /**
     * Returns true while the purchase code is shown, so the screen brightness is raised.
     */
    public final boolean canShowCode() {
        final PurchaseCodeViewModel purchaseCodeModel = (PurchaseCodeViewModel)getController2().getViewModel();
        return purchaseCodeModel.isDeliveryInfoVisible().get() && ! purchaseCodeModel.isStatusIconDimmed().get();
    }

    @Override
    public void onPause() {
        // Clears the ready bit so the tracker no longer counts the fragment as resumed.
        stateMachine.clearBit(VisibilityEvent.FRAGMENT_READY);
        final androidx.databinding.Observable.OnPropertyChangedCallback visCb = visibilityCallback;
        if (visCb != null) {
            final PurchaseCodeViewModel vm = (PurchaseCodeViewModel)getController2().getViewModel();
            vm.isDeliveryInfoVisible().removeOnPropertyChangedCallback(visCb);
            vm.isStatusIconDimmed().removeOnPropertyChangedCallback(visCb);
        }
        visibilityCallback = null;
        // Restores brightness before dropping the observer, so leaving the screen undoes any
        // raise.
        if (this.brightnessObserver != null) {
            this.brightnessObserver.restoreBrightness();
        }
        this.brightnessObserver = null;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        stateMachine.setBit(VisibilityEvent.FRAGMENT_READY);

        // Attempt to apply our custom brightness on the screen where the QR code is shown
        final androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // A new observer is created on every resume and discarded again in onPause.
            final ScreenBrightnessLifecycleObserver obs = new ScreenBrightnessLifecycleObserver(activity, 1.0f /* basically maxmium */);
            this.brightnessObserver = obs;
            // A change in either flag re-evaluates canShowCode and then raises or restores
            // brightness.
            androidx.databinding.Observable.OnPropertyChangedCallback visCb = new androidx.databinding.Observable.OnPropertyChangedCallback() {
                @Override public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                    if (canShowCode()) {
                        obs.applyBrightness();
                    } else {
                        obs.restoreBrightness();
                    }
                }
            };
            final PurchaseCodeViewModel vm = (PurchaseCodeViewModel)getController2().getViewModel();
            vm.isDeliveryInfoVisible().addOnPropertyChangedCallback(visCb);
            vm.isStatusIconDimmed().addOnPropertyChangedCallback(visCb);
            visibilityCallback = visCb;
            // The callbacks fire only on change, so the current state is applied once here.
            if (canShowCode()) {
                obs.applyBrightness();
            }
        }
    }

    /**
     * Serves as the completion listener of stateMachine. If the fragment is visible, the pending
     * token is sent at once with the prepaid and pickup flags; otherwise polling starts at 1000 ms
     * intervals.
     */
    public final void checkFirebaseReady(){
        logger.debug("Check firebase: {}", isVisible());
        if(isVisible()){
            paymentPresenter.sendPendingToken(getController2().isPrepaid(), getController2().isPickupAvailable());
        }
        else{
            handler.postDelayed(this::waitForVisibility, 1000);
        }
    }

    /**
     * Re-posts itself every 1000 ms until isVisible is true, then sends the token once. The
     * removeCallbacksAndMessages call in onDestroyView ends the polling.
     */
    public final void waitForVisibility(){
        if(!isVisible()) {
            logger.trace("Still not visible");
            handler.postDelayed(this::waitForVisibility, 1000);
        }
        else{
            paymentPresenter.sendPendingToken(getController2().isPrepaid(), getController2().isPickupAvailable());
        }
    }

    @Override
    public void onPaymentTimeSelected(@NonNull OrderPaymentDetailsViewModel paymentDetailsViewModel, @Nullable Integer transactionId, @NonNull LocalDateTime releaseTime) {
        // The payment note, transaction id and release time go to the injected EventLogger. A
        // missing note is reported through Assert.fail instead.
        @Nullable String paymentNote = (String) paymentDetailsViewModel.getPaymentNote().get();
        if(paymentNote != null){
            receiptPrinter.log(paymentNote, transactionId, releaseTime, null);
        }
        else{
            Assert.fail("Clicked missing receipt");
        }
    }
}

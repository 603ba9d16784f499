/*
 * Binds a message attachment row with a like toggle: the view model's title and share link drive
 * the title text and the visibility of the attachment image. Its observable like count and liked
 * flag drive the like button's text, checked state, start drawable and content description.
 * setMessageLikeAttachmentViewModel and the two observable callbacks only set bits in dirtyFlags
 * and request a rebind; executeBindings takes and clears the bits and updates just the affected
 * views. Bit 0x1 is the like count, 0x2 the liked flag, 0x4 a new model and 0x8 a full refresh,
 * while 0x100 and 0x200 are chosen during a pass to pick the plural string for the description.
 */
package fi.valrano.app.databinding;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fi.valrano.app.messagecenter.MessageLikeAttachmentViewModel;

public class MessageLikeAttachmentBinding2 extends MessageLikeAttachmentBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x8; every
     * method here reads and writes it under this binding's monitor.
     */
    public long dirtyFlags = -1;

    public MessageLikeAttachmentBinding2(@NonNull final DataBindingComponent bindingComponent,
                                         @NonNull final View root) {
        // Four slots: the root layout, title text, like button and attachment image sit at indices
        // 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(
                bindingComponent,
                root,
                4, sIncludes, sViewsWithIds));
    }

    public MessageLikeAttachmentBinding2(@NonNull final DataBindingComponent bindingComponent,
                                         @NonNull final View root, @NonNull final Object[] bindings) {
        // 2 is the number of observable slots, matching local id 0 (like count) and local id 1
        // (liked) in onFieldChange.
        super(bindingComponent, root, 2, (ImageView) bindings[3], (CheckedTextView) bindings[2], (TextView) bindings[1]);
        attachmentImage.setTag(null);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);

        likeButton.setTag(null);
        titleText.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setMessageLikeAttachmentViewModel(@Nullable final MessageLikeAttachmentViewModel messageLikeAttachmentViewModel) {
        // Bit 0x4 is in every mask executeBindings tests, so a new model refreshes the title,
        // attachment icon, count, like state and description, and moves both registrations to the
        // new observables; 65 is the id setVariable routes here.
        this.mMessageLikeAttachmentViewModel = messageLikeAttachmentViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(65);
        super.requestRebind();
    }

    public final boolean onChangeModelLikeCount(final ObservableField modelLikeCount, final int fieldId) {
        // Only a whole-value change counts; other property ids return false. onChangeModelLiked
        // applies the same rule to bit 0x2.
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeModelLiked(final ObservableBoolean modelLiked, final int fieldId) {
        if (fieldId == fi.valrano.app.BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x8, which every mask in executeBindings includes, so the first pass fills
            // every view.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot numbers are the ones passed to updateRegistration: 0 for the like count and 1 for
        // the liked flag.
        switch (localFieldId) {
            case 0:
                return onChangeModelLikeCount((ObservableField) object, fieldId);
            case 1:
                return onChangeModelLiked((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so changes made during the pass set new
            // bits and schedule another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        MessageLikeAttachmentViewModel messageLikeAttachmentViewModel = this.mMessageLikeAttachmentViewModel;
        String textLikeCount = null;
        Drawable likeDrawable = null;
        ObservableField modelLikeCount = null;
        Integer modelLikeCountGet = null;
        String modelTitle = null;
        int attachmentIconVisibility = 0;
        boolean modelLikedGet = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xc means a new model or a full refresh; title and share link come from plain
            // getters, not observables, so nothing else can make them change.
            if ((dirtyFlags & 0xcL) != 0) {
                String modelAttachment = null;
                if (messageLikeAttachmentViewModel != null) {
                    modelAttachment = messageLikeAttachmentViewModel.getShareLink();
                    modelTitle = messageLikeAttachmentViewModel.getTitle();
                }
                // A null or empty share link hides attachmentImage; otherwise the default 0
                // (View.VISIBLE) leaves it shown.
                boolean attachmentIsEmpty = TextUtils.isEmpty(modelAttachment);
                if ((dirtyFlags & 0xcL) != 0) {
                    if (attachmentIsEmpty) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                if (attachmentIsEmpty) {
                    attachmentIconVisibility = View.GONE;
                }
            }

            // 0xd covers a count change, a new model or a full refresh.
            if ((dirtyFlags & 0xdL) != 0) {
                if (messageLikeAttachmentViewModel != null) {
                    modelLikeCount = messageLikeAttachmentViewModel.getTotalLikes();
                }
                updateRegistration(0, modelLikeCount);
                if (modelLikeCount != null) {
                    modelLikeCountGet = (Integer) modelLikeCount.get();
                }
                // safeUnbox turns a missing count into 0, so a model without a count shows "0"
                // instead of failing on unboxing.
                textLikeCount = Integer.toString(ViewDataBinding.safeUnbox(modelLikeCountGet));
            }

            // Read on every pass that enters this block, even a count-only one (0x1), because both
            // the drawable and the choice of plural string need the current liked value.
            ObservableBoolean modelLiked = null;
            if (messageLikeAttachmentViewModel != null) {
                modelLiked = messageLikeAttachmentViewModel.getUserHasLiked();
            }
            updateRegistration(1, modelLiked);

            if (modelLiked != null) {
                modelLikedGet = modelLiked.get();
            }

            if ((dirtyFlags & 0xeL) != 0) {
                dirtyFlags |= modelLikedGet ? 0x20L : 0x10L;
            }

            // Picks the plural for the description: 0x200 (unlike wording) when liked, 0x100 (like
            // wording) when not. 0xf makes this happen whenever any input changed, since the
            // description depends on both the count and the liked flag.
            if ((dirtyFlags & 0xfL) != 0) {
                if (modelLikedGet) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0xeL) != 0) {
                // The liked flag chooses between the liked and not-liked drawables, loaded through
                // the button's own context.
                likeDrawable = AppCompatResources.getDrawable(likeButton.getContext(), modelLikedGet ? fi.valrano.app.R.drawable.ic_feed_liked : fi.valrano.app.R.drawable.ic_feed_not_liked);
            }
        }

        String contentDescriptionLikeButtonModelLiked = null;
        String contentDescriptionLikeButtonModelLiked1 = null;

        // the like count is only needed for the content description
        if ((dirtyFlags & 0x300L) != 0) {
            // Re-read here because a liked-only change (0x2) skips the 0xd block above. Example:
            // flags 0x2, liked true, count 3; 0x200 is set, this block reads 3 and the unlike
            // plural is formatted with quantity 3.
            if (messageLikeAttachmentViewModel != null) {
                modelLikeCount = messageLikeAttachmentViewModel.getTotalLikes();
            }
            updateRegistration(0, modelLikeCount);
            if (modelLikeCount != null) {
                modelLikeCountGet = (Integer) modelLikeCount.get();
            }

            if ((dirtyFlags & 0x200L) != 0) {
                likeButton.getResources()
                        .getQuantityString(fi.valrano.app.R.plurals.messages_center_unlike_contentDescription,
                        ViewDataBinding.safeUnbox(modelLikeCountGet), ViewDataBinding.safeUnbox(modelLikeCountGet));
                // The count serves as both the plural quantity and the format argument; a null
                // count is treated as 0.
                contentDescriptionLikeButtonModelLiked = likeButton.getResources()
                        .getQuantityString(fi.valrano.app.R.plurals.messages_center_unlike_contentDescription,
                        ViewDataBinding.safeUnbox(modelLikeCountGet), ViewDataBinding.safeUnbox(modelLikeCountGet));
            }
            if ((dirtyFlags & 0x100L) != 0) {
                likeButton.getResources()
                        .getQuantityString(fi.valrano.app.R.plurals.messages_center_like_contentDescription,
                        ViewDataBinding.safeUnbox(modelLikeCountGet), ViewDataBinding.safeUnbox(modelLikeCountGet));
                contentDescriptionLikeButtonModelLiked1 = likeButton.getResources()
                        .getQuantityString(fi.valrano.app.R.plurals.messages_center_like_contentDescription,
                        ViewDataBinding.safeUnbox(modelLikeCountGet), ViewDataBinding.safeUnbox(modelLikeCountGet));
            }
        }

        String contentDescription = null;

        // Only the string matching modelLikedGet was built in the block above, so this picks it
        // and the other stays null.
        if ((dirtyFlags & 0xfL) != 0) {
            if (modelLikedGet) {
                contentDescription = contentDescriptionLikeButtonModelLiked;
            } else {
                contentDescription = contentDescriptionLikeButtonModelLiked1;
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            attachmentImage.setVisibility(attachmentIconVisibility);
            TextViewBindingAdapter.setText(titleText, modelTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // 0xe: a liked change, a new model or a full refresh.
            likeButton.setChecked(modelLikedGet);
            TextViewBindingAdapter.setDrawableStart(likeButton, likeDrawable);
        }
        if (((0xfL & dirtyFlags) != 0) && ViewDataBinding.getBuildSdkInt() >= 0x4) {
            likeButton.setContentDescription(contentDescription);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(likeButton, textLikeCount);
        }
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Only id 65 is handled; any other id returns false.
        if (65 == variableId) {
            setMessageLikeAttachmentViewModel((MessageLikeAttachmentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}

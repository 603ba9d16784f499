/*
 * Describes a dialog to show: a tag, a title and message given as resource ids or text, message
 * format arguments, an optional detail, and a map from ButtonType to ButtonInfo. Instances are
 * built through Builder or the ready-made internal error and message factories, and are marked for
 * Parceler so they can travel in a Parcel. Button labels are resolved with a Context, and a
 * resource id takes priority over literal text. DialogResultListener reports a clicked button back
 * together with the dialog's tag.
 */
package fi.valrano.app.ui.navigation;

import android.content.Context;
import android.content.DialogInterface;

import fi.valrano.app.R;
import fi.valrano.app.util2.Assert;

import java.util.HashMap;
import java.util.Map;

@org.parceler.Parcel
public class DialogInfo {

    public interface DialogResultListener {
        public boolean onDialogResult(String tag, ButtonType buttonType, Object dialogTag);
    }


    /**
     * Every setter changes the same DialogInfo, and build returns it without copying, so builder
     * calls made after build still change the built dialog.
     */
    public static class Builder {

        public DialogInfo dialog;


        public Builder(String tag, int messageResId) {
            dialog = new DialogInfo(tag);

            // Requires a non-zero id because 0 is never a valid Android resource id.
            Assert.checkMessage(messageResId != 0, "Building dialog with invalid string resource id!");
            dialog.messageResId = messageResId;
        }

        public Builder(String tag, String message) {
            dialog = new DialogInfo(tag);

            dialog.message = message;
        }

        public DialogInfo build() {
            return dialog;
        }

        public Builder addButtonRes(ButtonType b, int textRes, boolean dismisOnClick) {
            // This is a HashMap put, so adding the same ButtonType twice keeps only the last
            // button.
            dialog.buttons.put(b, new ButtonInfo(textRes, dismisOnClick));
            return this;
        }

        public Builder addButtonText(ButtonType b, String text, boolean dismisOnClick) {
            dialog.buttons.put(b, new ButtonInfo(text, dismisOnClick));
            return this;
        }

        public Builder setMessageArgs(String... args) {
            dialog.messageArgs = args;
            return this;
        }

        public Builder setTitle(String title) {
            dialog.title = title;
            return this;
        }

        public Builder setTitleResId(int pTitleResId) {
            dialog.titleResId = pTitleResId;
            return this;
        }

        public Builder setDetail(String detail) {
            dialog.detail = detail;
            return this;
        }

    }

    public final String tag;

    public int titleResId;

    public int messageResId;
    public String[] messageArgs;

    public String message;

    public String detail;

    /**
     * Keys are ButtonType and values are ButtonInfo. The one-argument constructor starts it empty,
     * while the full constructor stores the map it is given, which is null when read from a parcel
     * that had none.
     */
    public final Map buttons;

    public String title;

    public static Builder builderWithResId(String tag, int messageResId) {
        return new Builder(tag, messageResId);
    }

    public static Builder builderWithMessage(String tag, String message) {
        return new Builder(tag, message);
    }

    public static DialogInfo internalError(int messageResId) {
        // Tagged "_INTERNAL_ERROR_DLG", with a generic error title and one OK button whose dismiss
        // flag is false.
        return DialogInfo.builderWithResId("_INTERNAL_ERROR_DLG", messageResId).setTitleResId(R.string.generic_errorDlg_title).addButtonRes(ButtonType.POSITIVE, R.string.generic_ok, false).build();
    }

    public static DialogInfo internalErrorWithMessage(String messageText) {
        // Uses a fixed message resource and passes messageText as its only format argument, so the
        // text is carried in messageArgs, not in message.
        return DialogInfo.builderWithResId("_INTERNAL_ERROR_DLG", R.string.generic_singleString).setTitleResId(R.string.generic_errorDlg_title).
                setMessageArgs(messageText).addButtonRes(ButtonType.POSITIVE, R.string.generic_ok, false).build();
    }

    public static DialogInfo internalMessage(int messageResId) {
        // Like internalError, but tagged "_INTERNAL_MSG_DLG" and with no title resource, so
        // titleResId stays 0.
        return DialogInfo.builderWithResId("_INTERNAL_MSG_DLG", messageResId).addButtonRes(ButtonType.POSITIVE, R.string.generic_ok, false).build();
    }

    @org.parceler.Parcel
    public static class ButtonInfo {

        public final int textResId;
        public final String text;
        public final boolean dismissOnClick;

        public ButtonInfo(int textResId, String text, boolean dismissOnClick) {
            this.textResId = textResId;
            this.text = text;
            this.dismissOnClick = dismissOnClick;
        }

        public ButtonInfo(int textResId, boolean dismissOnClick) {
            this(textResId, null, dismissOnClick);
        }

        public ButtonInfo(String text, boolean dismissOnClick) {
            this(0, text, dismissOnClick);
        }

        public boolean isDismissOnClick() {
            return dismissOnClick;
        }

        public String getText(Context context) {
            // A non-zero resource id wins over text. ButtonInfo(R.string.generic_ok, false) shows
            // the resource string, while ButtonInfo("Retry", false) has id 0 and shows "Retry".
            return textResId != 0 ? context.getString(textResId) : text;
        }

    }

    public enum ButtonType {
        POSITIVE(DialogInterface.BUTTON_POSITIVE),
        NEGATIVE(DialogInterface.BUTTON_NEGATIVE),
        /**
         * POSITIVE and NEGATIVE reuse the DialogInterface codes -1 and -2. DISMISS uses 0, which
         * matches neither.
         */
        DISMISS(0);

        public final int code;

        ButtonType(int code) {
            this.code = code;
        }

        public static ButtonType[] allButtons() {
            return ButtonType.values();
        }

        /**
         * Maps a DialogInterface button code back to a type by linear search. A code with no
         * match, such as DialogInterface.BUTTON_NEUTRAL, returns null.
         */
        public static ButtonType fromCode(int buttonCode) {
            for (ButtonType b : allButtons()) {
                if (b.code == buttonCode) {
                    return b;
                }
            }
            return null;
        }
    }

    public DialogInfo(String tag) {
        this.tag = tag;
        buttons = new HashMap();
    }

    public DialogInfo(String tag, int titleResId, int messageResId, String[] messageArgs, Map buttons, String title) {
        this.tag = tag;
        this.titleResId = titleResId;
        this.messageResId = messageResId;
        this.messageArgs = messageArgs;
        this.buttons = buttons;
        this.title = title;
    }


    public String getTag() {
        return tag;
    }

    public int getMessageResId() {
        return messageResId;
    }

    public String[] getMessageArgs() {
        return messageArgs;
    }

    public String getMessage() {
        return message;
    }

    public boolean isButtonEnabled(ButtonType button) {
        final ButtonInfo info = getButton(button);
        // True only when the button exists and its dismiss flag is set. For example,
        // internalError's POSITIVE button exists, so hasButton is true, but this returns false.
        return info != null && info.isDismissOnClick();
    }

    public String getTitle() {
        return title;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public String getDetail() {
        return detail;
    }

    public boolean hasButton(ButtonType button) {
        return getButton(button) != null;
    }

    public final ButtonInfo getButton(ButtonType buttonType) {
        // A null type returns null without looking in the map.
        return (buttonType != null) ? (ButtonInfo)buttons.get(buttonType) : null;
    }

    public String getButtonText(ButtonType button, Context context) {
        final ButtonInfo info = getButton(button);
        return (info != null) ? info.getText(context) : null;
    }

}

/*
 * Shows an AlertDialog described by a DialogInfo and reports the user's choice to the host
 * activity. newInstance stores the DialogInfo, wrapped with Parceler, in the fragment arguments,
 * and onCreateDialog and onDismiss each unwrap it again from there. Button clicks go through
 * onDialogButtonClicked and closing goes through onDismiss. Both deliver results only when the
 * activity implements DialogInfo.DialogResultListener.
 */
package fi.valrano.app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import fi.valrano.app.ui.navigation.DialogInfo;

import fi.valrano.app.util2.BundleCompat;

import org.parceler.Parcels;

public class InfoDialogFragment extends DialogFragment {

  // ============================= STATIC FINAL FIELDS ===============================================================

  private static final String KEY_DIALOG_INFO = "KEY_DIALOG_INFO";

  // ============================= STATIC METHODS ====================================================================

  public static InfoDialogFragment newInstance(DialogInfo dialogInfo) {
    Bundle args = new Bundle();
    // Parcels.wrap makes the DialogInfo storable in a Bundle, so it survives the fragment being
    // recreated from its arguments.
    args.putParcelable(KEY_DIALOG_INFO, Parcels.wrap(dialogInfo));

    InfoDialogFragment fragment = new InfoDialogFragment();
    fragment.setArguments(args);
    return fragment;
  }

  // ============================= PUBLIC METHODS ====================================================================

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Bundle arguments = requireArguments();
    Context context = requireContext();

    DialogInfo dialogInfo = Parcels.unwrap(BundleCompat.getParcelableCompat(arguments, KEY_DIALOG_INFO, Parcelable.class));

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // A non-zero title resource id wins; otherwise non-empty detail text is used. With neither, no
    // title is set and the no-title style is requested.
    if (dialogInfo.getTitleResId() != 0) {
      builder.setTitle(dialogInfo.getTitleResId());
    } else if (dialogInfo.getDetail() != null && !TextUtils.isEmpty(dialogInfo.getDetail())) {
      builder.setTitle(dialogInfo.getDetail());
    } else {
      setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    // A non-zero message resource id takes precedence over the plain message. Format arguments,
    // when present, fill the pattern's placeholders through String.format.
    String message = dialogInfo.getMessageResId() != 0 ? getString(dialogInfo.getMessageResId()) : dialogInfo.getMessage();
    if (message != null && dialogInfo.getMessageArgs() != null) {
      message = String.format(message, dialogInfo.getMessageArgs());
    }
    builder.setMessage(message);

    // One listener serves both buttons, and the which code tells them apart. DISMISS is never
    // added as a button; onDismiss handles it.
    final DialogInterface.OnClickListener dialogClickListener = (d, which) -> onDialogButtonClicked(dialogInfo, d, which);
    if (dialogInfo.hasButton(DialogInfo.ButtonType.POSITIVE)) {
      builder.setPositiveButton(dialogInfo.getButtonText(DialogInfo.ButtonType.POSITIVE, context), dialogClickListener);
    }
    if (dialogInfo.hasButton(DialogInfo.ButtonType.NEGATIVE)) {
      builder.setNegativeButton(dialogInfo.getButtonText(DialogInfo.ButtonType.NEGATIVE, context), dialogClickListener);
    }

    return builder.create();
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Bundle arguments = getArguments();
    if (arguments != null) {
      DialogInfo dialogInfo = Parcels.unwrap(BundleCompat.getParcelableCompat(arguments, KEY_DIALOG_INFO, Parcelable.class));
      // A button click also dismisses the dialog, so it can be followed by a DISMISS result with a
      // null payload when the info lists that button.
      if (dialogInfo.hasButton(DialogInfo.ButtonType.DISMISS)) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogInfo.DialogResultListener) {
          ((DialogInfo.DialogResultListener) activity).onDialogResult(dialogInfo.getTag(),
              DialogInfo.ButtonType.DISMISS, null);
        }
      }
    }
  }

  public final void onDialogButtonClicked(DialogInfo dialogInfo, DialogInterface dialog, int which) {
    DialogInfo.ButtonType buttonType = DialogInfo.ButtonType.fromCode(which);
    // A disabled button still closes the dialog but sends no result. The instanceof check is false
    // for a null activity, which skips the report.
    if (dialogInfo.isButtonEnabled(buttonType)) {
      FragmentActivity activity = getActivity();
      if (activity instanceof DialogInfo.DialogResultListener) {
        ((DialogInfo.DialogResultListener) activity).onDialogResult(dialogInfo.getTag(), buttonType,
            dialogInfo.getTitle());
      }
    }
    dialog.dismiss();
  }
}

/*
 * Shows a list of labelled keys in a dialog and reports a result to the host: POSITIVE with the
 * tapped key, or NEGATIVE with a null key when the dialog is dismissed without a choice.
 * newInstance packs the id, title resource, ordered choices and current key into the arguments.
 * onCreate unpacks them, onCreateView builds the list from them, and onResume scrolls the current
 * key toward the middle. The resultDelivered flag is shared by confirmChoice and onDismiss so that
 * a tapped choice is not followed by a second, negative report.
 */
package fi.valrano.app.buildorder2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import fi.valrano.app.R;
import fi.valrano.app.ui.navigation.DialogInfo;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.BundleCompat;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * List for selecting a category to jump to directly.
 */
public class CategoryJumpDialog extends DialogFragment
{
    /**
     * Argument keys that newInstance writes and onCreate reads, so each key must match in both
     * places.
     */
    private static final String BUNDLE_ID = "cjd_id";
    private static final String BUNDLE_TITLE = "cjd_title";
    private static final String BUNDLE_CHOICES = "cjd_choices";
    private static final String BUNDLE_CURRENT = "cjd_current";

    private ListView choiceList;

    private String dialogId;
    private int titleRes;
    /**
     * Key-to-label map whose insertion order sets the row order; the key is what gets reported
     * back, and the label is what the row shows.
     */
    private LinkedHashMap /* <String,String> */ choices;
    /**
     * Key of the row to highlight and scroll to; null means no row is highlighted.
     */
    private String currentChoice;

    private DialogInfo.DialogResultListener resultListener;

    /* transient user choice data */
    private boolean resultDelivered;

    @Nullable // after onDestroyView()
    private CategoryAdapter adapter;

    public static CategoryJumpDialog newInstance(final String id,
                                                 final int titleRes,
                                                 final LinkedHashMap /* <String,String> */ choices,
                                                 final String currentChoice)
    {
        final Bundle args = new Bundle();
        args.putString(BUNDLE_ID, id);
        args.putInt(BUNDLE_TITLE, titleRes);
        args.putParcelable(BUNDLE_CHOICES, Parcels.wrap(choices));
        args.putString(BUNDLE_CURRENT, currentChoice);

        final CategoryJumpDialog dialog = new CategoryJumpDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The inflated layout has its own title view, so the window title is removed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        return dialog;
    }

    @Override
    public void onAttach(@NonNull final Context context)
    {
        // The host Context must implement DialogInfo.DialogResultListener. It receives both the chosen
        // key and the NEGATIVE result.
        Assert.checkMessage(context instanceof DialogInfo.DialogResultListener,
                            "Host must be a DialogInfo.Listener!");
        super.onAttach(context);
        resultListener = (DialogInfo.DialogResultListener)context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        final Bundle args = requireArguments();
        dialogId = args.getString(BUNDLE_ID);
        titleRes = args.getInt(BUNDLE_TITLE);
        // Reverses the Parcels.wrap in newInstance; the cast restores the insertion-ordered map
        // that the adapter copies rows from.
        choices = (LinkedHashMap)Parcels.unwrap(BundleCompat.getParcelableCompat(args, BUNDLE_CHOICES, Parcelable.class));
        currentChoice = args.getString(BUNDLE_CURRENT);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState)
    {
        final View root = inflater.inflate(R.layout.dialog_category_jump_list, container, false);

        final TextView title = root.findViewById(android.R.id.title);
        // A title resource of 0 means no title, so the title and its divider are both hidden
        // instead of showing empty text.
        if (titleRes != 0)
            title.setText(titleRes);
        else
        {
            title.setVisibility(View.GONE);
            root.findViewById(R.id.divider).setVisibility(View.GONE);
        }

        choiceList = root.findViewById(android.R.id.list);
        // The adapter copies choices when it is built, so onCreate must already have run.
        adapter = new CategoryAdapter(inflater);
        choiceList.setAdapter(adapter);

        // Cancel only dismisses; the NEGATIVE result is then sent from onDismiss.
        root.findViewById(R.id.btn_cancel).setOnClickListener((v) -> onCancelClick(v));

        return root;
    }

    @Override
    public void onDestroyView()
    {
        adapter = null;
        choiceList = null;
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull final DialogInterface dialog)
    {
        super.onDismiss(dialog);

        // Sends NEGATIVE only if confirmChoice has not already reported a key. It then sets the
        // flag so that a repeated dismiss does not report again.
        if (!resultDelivered)
        {
            resultListener.onDialogResult(dialogId, DialogInfo.ButtonType.NEGATIVE, null);
            resultDelivered = true;
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        Integer pos = adapter.findSelectedPosition();
        if (pos != null)
        {
            int listHeight = choiceList.getHeight();
            // Places the current row half the list height below the list's top, e.g. 400 px for an
            // 800 px list. Before layout the height is 0, so a fixed 100 px offset is used.
            int offset = (listHeight > 0) ? (listHeight / 2) : 100;
            choiceList.setSelectionFromTop(pos, offset);
        }
    }

    private void onCancelClick(final View v)
    {
        dismiss();
    }

    /**
     * Adapter over parallel key and label lists copied from choices in map order, so position i is
     * the i-th entry in both lists. Each row is tagged with its key, and the row whose key equals
     * currentChoice is drawn in selectedColor.
     */
    private class CategoryAdapter
        extends BaseAdapter
    {
        @NonNull
        private final LayoutInflater inflater;
        @NonNull
        private final List keys; /* <String> */
        @NonNull
        private final List values; /* <String> */
        private final int selectedColor;
        /**
         * Text colour of a freshly inflated row, read once from the first inflated view. It is
         * used to restore rows that are not selected.
         */
        private Integer defaultTextColor;

        CategoryAdapter(final LayoutInflater inflater)
        {
            super();
            this.inflater = inflater;
            selectedColor = ContextCompat.getColor(inflater.getContext(), R.color.valrano_light_gray);

            keys = new ArrayList(choices.size());
            values = new ArrayList(choices.size());
            for (final Object i : choices.entrySet())
            {
                final Map.Entry entry = (Map.Entry)i;
                keys.add(entry.getKey());
                values.add(entry.getValue());
            }
        }

        @Override
        public int getCount()
        {
            return keys.size();
        }

        /**
         * Returns the key, not the displayed label.
         */
        @Override
        public String getItem(final int position)
        {
            return (String)keys.get(position);
        }

        @Override
        public long getItemId(final int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent)
        {
            final TextView view;
            if (convertView == null)
            {
                view = (TextView)inflater.inflate(R.layout.view_category_item, parent, false);
                // The click listener is attached only when a view is inflated; a recycled view
                // keeps it and reads the current key from its tag.
                view.setOnClickListener((v) -> onItemClick(v));
                // Read before applyTextColor runs, so it holds the layout's own colour rather than
                // selectedColor.
                if (defaultTextColor == null)
                    defaultTextColor = view.getCurrentTextColor();
            }
            else
                view = (TextView)convertView;

            final String key = (String)keys.get(position);
            view.setText((String)values.get(position));
            // The tag carries this row's key for onItemClick, because a recycled view may have
            // shown a different row before.
            view.setTag(key);
            // A recycled view may still carry the highlight colour from another row, so the colour
            // is set on every bind.
            applyTextColor(view, key);

            return view;
        }

        private void onItemClick(final View v)
        {
            final Object tag = v.getTag();
            if (tag instanceof String)
                CategoryJumpDialog.this.confirmChoice((String)tag);
            else
                Assert.fail("View tag was unexpectedly not a String.");
        }

        @Nullable
        Integer findSelectedPosition()
        {
            // Linear search by key. It returns null when there is no current key or the key is not
            // among the choices, and then onResume does not scroll.
            if (currentChoice == null)
                return null;

            for (int pos = 0; pos < keys.size(); ++pos)
            {
                final String key = (String)keys.get(pos);
                if (currentChoice.equals(key))
                    return pos;
            }

            return null;
        }

        private void applyTextColor(final TextView view, final String key)
        {
            final int color = key.equals(currentChoice) ? selectedColor : defaultTextColor;
            if (view.getCurrentTextColor() != color)
                view.setTextColor(color);
        }
    }

    private void confirmChoice(final String key)
    {
        // The flag is set before dismiss(), so the onDismiss that follows does not also send
        // NEGATIVE.
        resultListener.onDialogResult(dialogId, DialogInfo.ButtonType.POSITIVE, key);
        resultDelivered = true;
        dismiss();
    }
}

/*
 * Shows the choice of login methods as a RecyclerView list. onAttach injects the
 * AuthChoiceViewModel through the host's entry point. onCreateView then asks that view model for
 * the ListRowType rows and hands them to ChoiceAdapter, which inflates one data-binding layout per
 * row type. Injection must finish in onAttach before onCreateView reads viewModel. Each created
 * view also gets a header offset helper and a divider decoration, and onDestroyView drops the
 * helper again.
 */
package fi.valrano.app.authview;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fi.valrano.app.R;
import fi.valrano.app.authentication.AuthenticationScreen;
import fi.valrano.app.authentication2.AuthChoiceViewModel;
import fi.valrano.app.decoration.HeaderOffsetDecoration;
import fi.valrano.app.decoration.PositionRangeDividerDecoration;
import fi.valrano.app.di.FragmentInjector;
import fi.valrano.app.listbinding.EnumListAdapter;
import fi.valrano.app.listbinding.ListRowType;
import fi.valrano.app.screens.BaseScreenFragment;

import java.util.List;

/**
 * Fragment for choosing active login method. Fragment handles its fairly static layout construction
 * and routes handling of the selection to the injected AuthChoiceViewModel implementation.
 */
public class ChooseAuthenticationFragment extends BaseScreenFragment<AuthChoiceViewModel> {
    /**
     * Assigned by ChooseAuthenticationFragmentInjector during onAttach and null before that, so
     * getController2 can return null early.
     */
    public AuthChoiceViewModel viewModel;
    /**
     * Built anew for each created view and cleared in onDestroyView, so it is only non-null while
     * a view exists.
     */
    public HeaderOffsetDecoration spacingHelper;

    @Override
    public String getTitle() {
        return AuthenticationScreen.CHOOSE_METHOD.getDescription();
    }

    @Override
    public void onAttach(Context context) {
        // The host context must implement FragmentInjector.EntryPointProvider or the cast on the
        // next line throws ClassCastException; without this injection onCreateView would
        // dereference a null viewModel.
        super.onAttach(context);
        ((FragmentInjector.EntryPointProvider) context).entryPoint().injectChooseAuthenticationFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_authentication, container, false);

        RecyclerView list = view.findViewById(R.id.rv_content);

        // The choices are rebuilt from the view model every time the view is recreated, so the
        // list reflects the view model's state at creation.
        ChoiceAdapter adapter = new ChoiceAdapter(viewModel.buildChoices(), inflater);
        list.setAdapter(adapter);
        spacingHelper = new HeaderOffsetDecoration(list) {
            @Override
            public int computeHeaderOffset(View view, int availableHorizontalSpace) {
                // Integer division splits the space in half, e.g. 101 gives an offset of 50,
                // applied as the header's bottom padding and as the title's top margin.
                int verticalOffset = availableHorizontalSpace / 2;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), verticalOffset);
                View title = view.findViewById(R.id.tv_title);
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) title.getLayoutParams();
                params.topMargin = verticalOffset;
                title.setLayoutParams(params);
                // Returns what remains after both offsets: 100 gives 0, while an odd 101 leaves 1.
                return availableHorizontalSpace - verticalOffset * 2;
            }
        };
        // setRange returns the decoration itself, which lets it be passed straight to
        // addItemDecoration.
        list.addItemDecoration(new PositionRangeDividerDecoration(list).setRange(3, -1));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Releases the helper made for the destroyed view's list; a fresh one is created on the
        // next onCreateView.
        spacingHelper = null;
        super.onDestroyView();
    }

    @Nullable
    @Override
    public AuthChoiceViewModel getController2() {
        return viewModel;
    }

    public static class ChoiceAdapter extends EnumListAdapter<ListRowType> {

        public ChoiceAdapter(List<ListRowType> choices, LayoutInflater inflater) {
            super(choices, inflater);
        }

        @Override
        public ViewDataBinding createBinding(ListRowType enumType, ViewGroup container, LayoutInflater inflater) {
            int layoutResId;
            switch (enumType) {
                case TITLE:
                    layoutResId = R.layout.view_choose_authentication_head;
                    break;
                case HEADER:
                    layoutResId = R.layout.view_group_heading;
                    break;
                case ITEM:
                    layoutResId = R.layout.view_choose_authentication_item;
                    break;
                default:
                    // Only TITLE, HEADER and ITEM have layouts, so any other ListRowType in the
                    // choices fails here when its row is created.
                    throw new AssertionError("Should not be here.");
            }

            // attachToParent is false because the RecyclerView attaches item views itself;
            // container is only used for layout parameters.
            return DataBindingUtil.inflate(inflater, layoutResId, container, false);
        }
    }
}

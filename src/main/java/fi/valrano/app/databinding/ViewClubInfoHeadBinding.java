/*
 * Binds five club info texts to the view model's observable fields, position by position, and
 * keeps the two handlers only as stored variables. A dirty flag held under the binding's lock
 * records that a pass is due. The constructor, setViewModel and every observed change set it and
 * ask for a rebind, and executeBindings clears it before reading any values.
 */
package fi.valrano.app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import fi.valrano.app.R;
import fi.valrano.app.club.ClubInfoViewModel;
import fi.valrano.app.clubs.ClubInfoFragment;
import fi.valrano.app.session.SessionViewModel;
import fi.valrano.app.ui.view.ProgressPositionDescription;
import fi.valrano.app.ui.view.ProgressPositionIndicator;

/**
 * The binding the mapper builds for view_club_info_head: its views are found by id and its variables are held
 * for the code that reads them; the texts show the view model's fields (ClubInfoFragment drives the progress views).
 */
public class ViewClubInfoHeadBinding extends ClubInfoBinding2 {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.club_info_head_progress_bar, 1);
        sViewsWithIds.put(R.id.club_info_head_first_description, 2);
        sViewsWithIds.put(R.id.club_info_head_second_description, 3);
        sViewsWithIds.put(R.id.club_info_head_first_indicator, 4);
        sViewsWithIds.put(R.id.club_info_head_second_indicator, 5);
        sViewsWithIds.put(R.id.club_info_head_title_view, 6);
        sViewsWithIds.put(R.id.club_info_head_subtitle_view, 7);
        sViewsWithIds.put(R.id.club_info_head_total_view, 8);
        sViewsWithIds.put(R.id.club_info_head_footer_view, 9);
        sViewsWithIds.put(R.id.club_info_head_note_view, 10);
    }

    public ViewClubInfoHeadBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: the root plus the ten ids of the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private ViewClubInfoHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five local fields, one for each text slot registered in executeBindings.
        super(bindingComponent, root, 5, (ProgressBar) bindings[1], (ProgressPositionDescription) bindings[2], (ProgressPositionDescription) bindings[3], (ProgressPositionIndicator) bindings[4], (ProgressPositionIndicator) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[10]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty at once, so the first pass fills the texts even before any view
        // model is set.
        invalidateAll();
    }

    private boolean dirty;

    @Override
    public void setViewModel(ClubInfoViewModel viewModel) {
        this.mViewModel = viewModel;
        invalidateAll();
    }

    @Override
    public void setInfoHandler(ClubInfoFragment infoHandler) {
        // No rebind, because executeBindings never reads the handlers.
        this.mInfoHandler = infoHandler;
    }

    @Override
    public void setStateHandler(SessionViewModel stateHandler) {
        this.mStateHandler = stateHandler;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this one variable id is handled; any other id returns false, so the two handlers
        // can only be set through their own setters.
        if (variableId == 65) {
            setViewModel((ClubInfoViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag before the values are read means a change that lands during the
            // pass sets it again and is picked up by the next pass rather than lost.
            dirty = false;
        }
        ClubInfoViewModel viewModel = mViewModel;
        // With no view model the array holds five nulls, so each slot is unregistered and every
        // text is cleared.
        ObservableField<?>[] fields = viewModel == null ? new ObservableField<?>[5] : new ObservableField<?>[] {
            viewModel.getAccountOwnerName(), viewModel.getCurrentLevelNameAndSum(), viewModel.getMoneyLeft(),
            viewModel.getDaysLeft(), viewModel.getNextLevelName()};
        TextView[] views = {titleView, subtitleView, totalView, footerView, noteView};
        // Index i pairs field i with view i: owner name to titleView, level name and sum to
        // subtitleView, money left to totalView, days left to footerView, and next level name to
        // noteView.
        for (int i = 0; i < views.length; i++) {
            updateRegistration(i, fields[i]);
            views[i].setText(fields[i] == null ? null : (CharSequence) fields[i].get());
        }
    }
}

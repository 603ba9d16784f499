/*
 * Tracks which constant of an enum is selected, storing that constant's Identifiable id as the
 * value and -1 for no selection. bindRadioGroup keeps a RadioGroup and the model in step in both
 * directions, so radio button view ids must equal the enum ids. Values going through acceptValue
 * are checked against the loaded constants. The second constructor rebuilds the model from a class
 * name and id when unparcelling.
 */
package fi.valrano.app.items2;

import android.widget.RadioGroup;

import fi.valrano.app.R;
import fi.valrano.app.ui.viewmodel.BindableValue;
import fi.valrano.app.util2.Assert;
import fi.valrano.app.util2.ParcelBundles;

import java.util.Locale;

/**
 * Possible enum selections with optional selected item that can be bound to a {@link RadioGroup}
 * (no selection is identified by -1).
 */
public class EnumSelectionViewModel extends BindableValue<Integer> {
    public final Enum[] constants;
    public final String typeName;

    public EnumSelectionViewModel(Class enumType, Enum selected) {
        this.constants = loadEnumValues(enumType);
        this.typeName = enumType.getName();
        // Casting to Identifiable throws ClassCastException for enum types whose constants do not
        // implement it.
        value = selected != null ? ((Identifiable) selected).getId() : -1;
    }

    public static void bindRadioGroup(final RadioGroup rg, final EnumSelectionViewModel vm) {

        // The tag ensures the listeners are installed once per RadioGroup and view model even if
        // binding runs repeatedly.
        if (rg.getTag(R.id.dataBound) != vm) {
            rg.setTag(R.id.dataBound, vm);

            rg.setOnCheckedChangeListener((radioGroup, checkedId) -> {
                // User clicks feed the checked view id back as the selected id without forcing an
                // update.
                vm.setSelectedId(checkedId, false);
            });

            // The RadioGroup is only weakly referenced by the callback
            vm.addOnPropertyChangedCallback(new WeakOwnerCallback<RadioGroup, EnumSelectionViewModel>(rg, vm) {
                @Override
                public void onChanged(androidx.databinding.Observable observable, int propertyId, RadioGroup owner) {
                    RadioGroup radioGroup = owner;

                    // The tag check stops a group that has since been bound to a different model
                    // from being driven by this one.
                    if (propertyId == 62 && radioGroup.getTag(R.id.dataBound) == vm) {
                        radioGroup.check(vm.getValue());
                    }
                }
            });
        }

        // Brings the group in line with the current value on every bind, including the first one.
        if (rg.getCheckedRadioButtonId() != vm.getValue()) {
            rg.check(vm.getValue());
        }
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public boolean isSelected(Enum e) {
        // A null argument asks whether nothing is selected, which is true for a null or -1 value.
        return e == null ? value == null || value == -1 : value == ((Identifiable) e).getId();
    }

    public void setSelectedId(Integer selectedId, boolean force) {
        super.updateValue(selectedId == null ? -1 : selectedId, force);
    }

    public final Enum[] loadEnumValues(Class<?> type) {
        try {
            // Calls the enum's static values() reflectively; any failure is rethrown wrapped in
            // RuntimeException.
            return (Enum[]) type.getMethod("values").invoke(null);
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final String getType() {
        return typeName;
    }

    @Override
    public boolean acceptValue(Object val) {
        return validate((Integer) val);
    }

    public boolean validate(Integer selectedId) {
        if (selectedId != null) {
            boolean valid = findEnumById(selectedId) != null;
            Assert.checkMessage(valid, "integer value not found from enum.");
            return valid;
        }
        return true;
    }

    public final Enum findEnumById(Integer id) {
        if (id != null && id != -1) {
            for (Enum e : constants) {
                if (((Identifiable) e).getId() == id) {
                    return e;
                }
            }
        }
        return null;
    }

    public Enum getSelectedEnum() {
        return  value == null || value == -1 ? null
                                             : findEnumById(value);
    }

    @Override
    public String toString() {
        // With no selection this prints null(id=-1).
        return String.format(Locale.ENGLISH, "%s(id=%d)", getSelectedEnum(), value);
    }

    public EnumSelectionViewModel(Integer selectedId, String typeName) {
        this.constants = loadEnumValues(ParcelBundles.loadClass(Enum.class, typeName));
        // Assigned directly, so the unparcelled id is not run through validate.
        this.value = selectedId;
        this.typeName = typeName;
    }
}

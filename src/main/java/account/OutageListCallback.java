/*
 * Applies a role picked from an options list to the invite screen it was built with. Every picked
 * option is stored on the fragment, a UserRole option also becomes its selected role, and the role
 * field shows the option's title when it exists.
 */
package account;

import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import guestaccess.UserRole;

/**
 * The role picker's listener on the invite screen (RoleClickListener kind 0): the chosen role becomes the
 * guest's role, as InviteUserFragment's edit path sets it (guestAccountInfo, selectedRole, the role field's
 * text). Missing from the sources; written from its caller.
 */
public final class OutageListCallback implements OptionSelectListener {
    /**
     * The screen whose fields each selection overwrites; the listener keeps no state of its own.
     */
    public final InviteUserFragment fragment;

    public OutageListCallback(InviteUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionBase item) {
        fragment.guestAccountInfo = item;
        // Other option kinds leave the earlier selectedRole in place, while guestAccountInfo still
        // changes.
        if (item instanceof UserRole) {
            fragment.selectedRole = (UserRole) item;
        }
        // Before the field's views exist, roleField is null and only the stored values change.
        if (fragment.roleField != null) {
            fragment.roleField.viewLayout.setText(item.getTitle());
        }
    }
}

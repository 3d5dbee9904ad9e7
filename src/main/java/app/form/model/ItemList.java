package app.form.model;

import java.util.ArrayList;

/**
 * Container for form items
 */
public final class ItemList {
    /**
     * Starts empty, so callers never receive a null list.
     */
    public ArrayList<SmartFormField> items = new ArrayList<>();
}

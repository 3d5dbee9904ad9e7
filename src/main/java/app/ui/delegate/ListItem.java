package app.ui.delegate;

/** One row's data in a list shown through ItemTypeRegistry delegates (marker type). */
public interface ListItem {
}

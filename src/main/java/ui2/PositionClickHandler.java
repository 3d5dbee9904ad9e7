/*
 * One View.OnClickListener class serves six branches. type picks the branch, target and payload
 * are cast to the classes that branch expects, and position says which row was tapped. Type 0
 * toggles selection in a media picker, enforcing the size limit and redrawing the rows it affects.
 * Types 1 to 3 forward row data and position to an optional listener. Type 4 opens a selected
 * media item as an attachment, and every other type passes a search result to the bank picker
 * dialog.
 */
package ui2;

import accountinfo.model.AccountInfo;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account2.AccountInfoAdapter;
import app.util.SessionManager;
import app.attachment.BankPickerDialog;
import app.faq.FaqModuleSource;
import app.form.model.StateLocation;
import app.help.HelpModuleAdapter;
import app.result.MediaItem;
import app.result.MediaPickerSettings;
import app.service.TrackRequestDetailFragment;
import app.util.ModuleNavigator;
import app.util.CommonUtils;
import adapter.MediaAdapter;


import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import message.MessageAttachment;
import message2.MessageListAdapter;

/**
 * Shared click listener for list rows that also carry an item position; {@link #type} selects the handler.
 */
public final class PositionClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 4 have their own case; any other value takes the default branch.
     */
    public final int type;
    /**
     * Its class depends on type and is checked only by the cast in onClick, so a wrong pairing
     * fails on the first click, not at construction.
     */
    public final Object target;
    /**
     * Captured at bind time; type 4 uses it as an index into the selected-media list.
     */
    public final int position;
    public final Object payload;

    public PositionClickHandler(final Object target, int position, final Object payload, int type) {
        this.type = type;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    @Override
    public final void onClick(final View v) {
        switch (this.type) {
            case 0: {
                final MediaAdapter mediaAdapter = (MediaAdapter) this.target;
                final MediaItem mediaItem = (MediaItem) this.payload;
                final int position = this.position;
                Intrinsics.checkNotNullParameter(mediaAdapter, "this$0");
                Intrinsics.checkNotNullParameter(mediaItem, "$image");
                // In single mode a tap just opens the item via onMediaClick; only multiple mode
                // tracks a selection.
                if (mediaAdapter.settings.isMultipleMode) {
                    final ArrayList<MediaItem> mediaList = mediaAdapter.selectedMedia;
                    Intrinsics.checkNotNullParameter(mediaList, "mediaList");
                    final int size = mediaList.size();
                    // Linear search by id that leaves -1 when the item is not selected, e.g.
                    // selection ids [b, d, a] and a tap on d give 1.
                    int selectedIndex = 0;
                    while (true) {
                        if (selectedIndex >= size) {
                            selectedIndex = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(mediaList.get(selectedIndex).id, mediaItem.id)) {
                            break;
                        }
                        selectedIndex++;
                    }
                    if (selectedIndex != -1) {
                        // Deselect path: the tapped row is redrawn with SelectionRemoved, then
                        // each remaining selected item is located in media.
                        mediaAdapter.selectedMedia.remove(selectedIndex);
                        mediaAdapter.notifyItemChanged(position, new MediaAdapter.SelectionRemoved());
                        final ArrayList<MediaItem> subMedia = mediaAdapter.selectedMedia;
                        final ArrayList<MediaItem> media = mediaAdapter.media;
                        Intrinsics.checkNotNullParameter(subMedia, "subMedia");
                        Intrinsics.checkNotNullParameter(media, "media");
                        // Positions of the still-selected items, whose selection badges must be refreshed.
                        final ArrayList<Integer> indexes = new ArrayList<>();
                        // Notify order follows selection order, and an id with no match in media
                        // is skipped. Example: media [a, b, c, d] and selection [b, a] give
                        // indexes [1, 0]. The nested scan costs up to selected times media
                        // comparisons.
                        for (MediaItem selected : subMedia) {
                            final int mediaSize = media.size();
                            for (int i = 0; i < mediaSize; i++) {
                                if (Intrinsics.areEqual(media.get(i).id, selected.id)) {
                                    indexes.add(Integer.valueOf(i));
                                    break;
                                }
                            }
                        }
                        for (Integer index : indexes) {
                            Intrinsics.checkNotNullExpressionValue(index, "index");
                            mediaAdapter.notifyItemChanged(index.intValue(), new MediaAdapter.SelectionUpdate());
                        }
                    } else {
                        final int selectedCount = mediaAdapter.selectedMedia.size();
                        final MediaPickerSettings settings = mediaAdapter.settings;
                        // Adding is refused once the selection is full: with maxSize 5 and 5
                        // chosen, the message shows and the method returns before
                        // onSelectionChanged.
                        if (selectedCount >= settings.maxSize) {
                            String message = settings.limitMessage;
                            // A custom limitMessage takes priority; otherwise the resource text is
                            // formatted with maxSize as its only argument.
                            if (message == null) {
                                final String format = mediaAdapter.context.getResources().getString(R.string.imagepicker_msg_limit_images);
                                Intrinsics.checkNotNullExpressionValue(format, "context.resources.getStr\u2026epicker_msg_limit_images)");
                                message = String.format(format, Arrays.copyOf(new Object[]{Integer.valueOf(mediaAdapter.settings.maxSize)}, 1));
                                Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
                            }
                            final Context context = mediaAdapter.context;
                            Intrinsics.checkNotNullParameter(context, "context");
                            // One static Toast is reused and only its text replaced, so repeated
                            // taps do not create a toast each; duration 0 is Toast.LENGTH_SHORT.
                            final Toast toast = CommonUtils.toast;
                            if (toast == null) {
                                // Built on the application context, so the static field does not
                                // hold the adapter's context.
                                CommonUtils.toast = Toast.makeText(context.getApplicationContext(), message, 0);
                            } else {
                                toast.setText(message);
                            }
                            final Toast currentToast = CommonUtils.toast;
                            if (currentToast != null) {
                                currentToast.show();
                            }
                            return;
                        }
                        // Select path: appends in tap order and redraws only the tapped row.
                        mediaAdapter.selectedMedia.add(mediaItem);
                        mediaAdapter.notifyItemChanged(position, new MediaAdapter.SelectionUpdate());
                    }
                    // Both toggle paths end here with the whole current selection; a refused add
                    // never reaches this line.
                    mediaAdapter.listener.onSelectionChanged(mediaAdapter.selectedMedia);
                    return;
                }
                mediaAdapter.listener.onMediaClick(mediaItem);
                return;
            }
            case 1: {
                final AccountInfoAdapter.AccountInfoViewHolder viewHolder = (AccountInfoAdapter.AccountInfoViewHolder) this.target;
                final AccountInfo accountInfo = (AccountInfo) this.payload;
                final int position2 = this.position;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                Intrinsics.checkNotNullParameter(accountInfo, "$profileListItem");
                // The listener is optional, so with none set the tap does nothing; otherwise it
                // receives the fixed action string "account_delete" and the row position.
                final AccountInfoAdapter.ActionListener actionListener = viewHolder.listener;
                if (actionListener != null) {
                    actionListener.onProfileAction(accountInfo, "account_delete", position2);
                }
                return;
            }
            case 2: {
                final HelpModuleAdapter helpModuleAdapter = (HelpModuleAdapter) this.target;
                final FaqModuleSource faqModuleSource = (FaqModuleSource) this.payload;
                final int position3 = this.position;
                Intrinsics.checkNotNullParameter(helpModuleAdapter, "this$0");
                Intrinsics.checkNotNullParameter(faqModuleSource, "$module");
                // Same optional-listener rule as type 1: the module and its position go out only
                // when a listener is set.
                final HelpModuleAdapter.OnModuleClickListener listener = helpModuleAdapter.listener;
                if (listener != null) {
                    listener.onModuleSelected(faqModuleSource, position3);
                }
                return;
            }
            case 3: {
                // Here target is the listener itself and may be null, so only the payload is
                // null-checked; the message inside the module data is what gets forwarded.
                final MessageListAdapter.ItemActionListener itemActionListener = (MessageListAdapter.ItemActionListener) this.target;
                final MessageListAdapter.MessageViewModule.ModuleData moduleData = (MessageListAdapter.MessageViewModule.ModuleData) this.payload;
                final int position4 = this.position;
                Intrinsics.checkNotNullParameter(moduleData, "$data");
                if (itemActionListener != null) {
                    itemActionListener.onMessageAction(moduleData.message, position4);
                }
                return;
            }
            case 4: {
                // Unlike types 0 to 3, target holds a list and payload holds the fragment.
                final ArrayList selectedMedia = (ArrayList) this.target;
                final int position5 = this.position;
                final Fragment trackRequestDetailFragment = (TrackRequestDetailFragment) this.payload;
                Intrinsics.checkNotNullParameter(selectedMedia, "$selectedMedia");
                Intrinsics.checkNotNullParameter(trackRequestDetailFragment, "this$0");
                final ModuleNavigator instance = ModuleNavigator.instance;
                final MessageAttachment.AttachmentCreator creator = MessageAttachment.CREATOR;
                // position must be in range for selectedMedia; the item is turned into a
                // MessageAttachment before it is opened.
                final Object value = selectedMedia.get(position5);
                Intrinsics.checkNotNullExpressionValue(value, "selectedMedia[media]");
                final MessageAttachment fromMedia = creator.fromMedia((MediaItem) value);
                // requireActivity throws if the fragment is no longer attached when the click
                // arrives.
                final FragmentActivity requireActivity = trackRequestDetailFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                instance.openAttachment(fromMedia, requireActivity, false);
                return;
            }
            // Catch-all: every type other than 0 to 4 is handled as a bank picker result row.
            default: {
                final BankPickerDialog.SearchResultsAdapter searchResultsAdapter = (BankPickerDialog.SearchResultsAdapter) this.target;
                final int position6 = this.position;
                final BankPickerDialog bankPickerDialog = (BankPickerDialog) this.payload;
                Intrinsics.checkNotNullParameter(searchResultsAdapter, "this$0");
                Intrinsics.checkNotNullParameter(bankPickerDialog, "this$1");
                // position indexes the adapter's items; the autocomplete library hands the pick to
                // its callback and closes the popup (RecyclerViewPresenter.dispatchClick).
                bankPickerDialog.onItemPicked(searchResultsAdapter.items.get(position6));
                return;
            }
        }
    }

    /**
     * Sets the same fields from position and payload in the other argument order, so call sites
     * may use either order.
     */
    public PositionClickHandler(final Object target, final Object payload, int position, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
        this.position = position;
    }
}

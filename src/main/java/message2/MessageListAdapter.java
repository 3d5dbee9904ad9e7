/*
 * Adapter delegate that handles ModuleData rows in a RecyclerView of messages, inflating a message
 * item layout and filling it from each row's MessageDetail. Each bind looks up the row's views,
 * sets text, colors and icons, then switches between a reading layout (unread dot, no check box)
 * and a selection layout (check box shown) based on mode. Taps, long presses and attachment taps
 * go to ItemActionListener, and star taps go to StarListener. Every view holder receives the same
 * MessageViewModule, created lazily once per adapter, so its view fields describe whichever row
 * was bound last.
 */
package message2;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.media.CommonBase;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.CircleView;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.ugi.R;

import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;

import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import ui2.PositionClickHandler;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.billing3.ClickDispatcher;

import message.MessageDetail;

import resources.ResourceStrings;

public final class MessageListAdapter extends AdapterDelegate {
   /**
    * Receives open and select events from the row click handlers, which skip the call when this is
    * null.
    */
   public ItemActionListener listener;
   /**
    * Receives star taps through the ClickDispatcher attached to each row's star icon.
    */
   public StarListener starListener;
   // 1 opens a message on click; any other value toggles its selection.
   public int mode;
   /**
    * Created on first use by ModuleFactory; onCreateViewHolder hands this single instance to every
    * holder.
    */
   public final Lazy viewHolderModule;

   public MessageListAdapter(ItemActionListener listener, StarListener starListener) {
      super();
      this.listener = listener;
      this.starListener = starListener;
      // Rows start in open mode.
      this.mode = 1;
      this.viewHolderModule = LazyKt.lazy(MessageListAdapter.ModuleFactory.INSTANCE);
   }

   @Override
   public boolean isForViewType(Object items, int position) {
      List itemList = (List)items;
      return itemList.get(position) instanceof MessageViewModule.ModuleData;
   }

   @Override
   public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
      List itemList = (List)items;
      MessageViewHolder viewHolder = (MessageViewHolder)holder;
      MessageViewModule.ModuleData data = (MessageViewModule.ModuleData)itemList.get(position);
      ItemActionListener listener = this.listener;
      StarListener starListener = this.starListener;
      int mode = this.mode;
      MessageViewModule module = viewHolder.module;
      View itemView = viewHolder.itemView;
      // The holder's current adapter position is taken at bind time and reused for the message and
      // every handler below.
      int adapterPosition = viewHolder.getAdapterPosition();
      // Because the module is shared, its view references are looked up again from this row on
      // every bind before any of them is used.
      module.view = itemView;
      module.tvMessageTitle = (TextView)itemView.findViewById(R.id.tvMessageTitle);
      View root = module.view;
      module.tvMessageSubTitle = root != null ? (TextView)root.findViewById(R.id.tvMessageSubTitle) : null;
      root = module.view;
      module.tvMessageDate = root != null ? (TextView)root.findViewById(R.id.tvMessageDate) : null;
      root = module.view;
      module.tvMessageDetail = root != null ? (TextView)root.findViewById(R.id.tvMessageDetail) : null;
      root = module.view;
      module.btnViewAttachment = root != null ? (IconTextView)root.findViewById(R.id.btnViewAttachment) : null;
      root = module.view;
      module.btnViewMessage = root != null ? (Button)root.findViewById(R.id.btnViewMessage) : null;
      root = module.view;
      module.icAttachment = root != null ? (TextView)root.findViewById(R.id.icAttachment) : null;
      root = module.view;
      module.cbMessage = root != null ? (CheckBox)root.findViewById(R.id.cbMessage) : null;
      root = module.view;
      module.icStar = root != null ? (IconTextView)root.findViewById(R.id.icStar) : null;
      // The attachment icon is shown or hidden for each message, so a recycled row does not keep
      // the previous message's state.
      if(data.message.isAttached) {
         TextView attachmentIcon = module.icAttachment;
         if(attachmentIcon != null) {
            UiUtilsKt.show(attachmentIcon);
         }
      } else {
         TextView attachmentIcon = module.icAttachment;
         if(attachmentIcon != null) {
            UiUtilsKt.hide(attachmentIcon);
         }
      }

      MessageDetail message = data.message;
      // Stores the holder's adapter position into the message's count field.
      message.count = adapterPosition;
      TextView titleText = module.tvMessageTitle;
      if(titleText != null) {
         titleText.setText(message.subject);
      }

      TextView subTitleText = module.tvMessageSubTitle;
      if(subTitleText != null) {
         subTitleText.setText(data.message.reason);
      }

      // Any failure while formatting the creation date is swallowed, leaving the date view with
      // whatever text it held before, possibly from a recycled row.
      try {
         TextView dateText = module.tvMessageDate;
         if(dateText != null) {
            // The stored date string is parsed with this pattern, which expects milliseconds and a
            // literal Z suffix.
            dateText.setText(app.util.DateUtils.INSTANCE.formatDisplayDate(data.message.createdDateDb, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
         }
      } catch(Exception ignored) {
      }

      TextView detailText = module.tvMessageDetail;
      if(detailText != null) {
         // The body is treated as HTML and rendered with flag 0, the legacy mode, so markup such
         // as bold tags shows as styled text.
         detailText.setText(Html.fromHtml(data.message.body, 0));
      }

      Button viewMessage = module.btnViewMessage;
      if(viewMessage != null) {
         // The button label is a localized string looked up through ResourceStrings.
         viewMessage.setText(ResourceStrings.getLabel(R.string.ML_View_Message));
      }

      Button viewMessageColor = module.btnViewMessage;
      if(viewMessageColor != null) {
         // The button text color is parsed from the theme's color string, such as a hex value like
         // #RRGGBB.
         viewMessageColor.setTextColor(Color.parseColor(AppTheme.Companion.getButtonColor()));
      }

      // Text colors come from theme attributes; types 28..31 are color values, otherwise white is used.
      if(mode == 1) {
         // In open mode the check box is hidden and its slide-out animation is started on every
         // bind.
         CheckBox checkBox = module.cbMessage;
         if(checkBox != null) {
            UiUtilsKt.hide(checkBox);
            Animation animation = AnimationUtils.loadAnimation(checkBox.getContext(), R.anim.right_to_left_slide);
            CheckBox animatedBox = module.cbMessage;
            animatedBox.startAnimation(animation);
         }

         MessageDetail current = data.message;
         // Read messages get the tertiary text color on title, subtitle and date, and the unread
         // dot is made invisible.
         if(current.isRead) {
            TextView titleView = module.tvMessageTitle;
            if(titleView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
               int type = value.type;
               titleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            TextView subTitleView = module.tvMessageSubTitle;
            if(subTitleView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
               int type = value.type;
               subTitleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            TextView dateView = module.tvMessageDate;
            if(dateView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
               int type = value.type;
               dateView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            View indicator = itemView.findViewById(R.id.indicatorUnRead);
            if(indicator != null) {
               UiUtilsKt.makeInvisible(indicator);
            }
         } else if(!current.isRead) {
            // Unread messages get the primary text color and a visible unread dot tinted with the
            // theme color.
            TextView titleView = module.tvMessageTitle;
            if(titleView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
               int type = value.type;
               titleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            TextView subTitleView = module.tvMessageSubTitle;
            if(subTitleView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
               int type = value.type;
               subTitleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            TextView dateView = module.tvMessageDate;
            if(dateView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, value, true);
               int type = value.type;
               dateView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            CircleView indicator = (CircleView)itemView.findViewById(R.id.indicatorUnRead);
            if(indicator != null) {
               UiUtilsKt.show(indicator);
            }

            CircleView indicatorColor = (CircleView)itemView.findViewById(R.id.indicatorUnRead);
            if(indicatorColor != null) {
               indicatorColor.setColor(Color.parseColor(AppTheme.Companion.getThemeColor()));
            }
         } else {
            TextView titleView = module.tvMessageTitle;
            if(titleView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
               int type = value.type;
               titleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            TextView subTitleView = module.tvMessageSubTitle;
            if(subTitleView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
               int type = value.type;
               subTitleView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            TextView dateView = module.tvMessageDate;
            if(dateView != null) {
               Context context = itemView.getContext();
               TypedValue value = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, value, true);
               int type = value.type;
               dateView.setTextColor(type >= 28 && type <= 31 ? value.data : -1);
            }

            View indicator = itemView.findViewById(R.id.indicatorUnRead);
            if(indicator != null) {
               UiUtilsKt.makeInvisible(indicator);
            }
         }
      } else {
         // The check box slides in only on the first bind in selection mode.
         if(module.bindCount == 0) {
            CheckBox checkBox = module.cbMessage;
            if(checkBox != null) {
               UiUtilsKt.show(checkBox);
               Animation animation = AnimationUtils.loadAnimation(checkBox.getContext(), R.anim.left_to_right_slide_in);
               CheckBox animatedBox = module.cbMessage;
               animatedBox.startAnimation(animation);
            }

            // In selection mode the unread dot is made invisible even for unread messages.
            View indicator = itemView.findViewById(R.id.indicatorUnRead);
            if(indicator != null) {
               UiUtilsKt.makeInvisible(indicator);
            }
         } else {
            CheckBox checkBox = module.cbMessage;
            if(checkBox != null) {
               UiUtilsKt.show(checkBox);
            }

            View indicator = itemView.findViewById(R.id.indicatorUnRead);
            if(indicator != null) {
               UiUtilsKt.makeInvisible(indicator);
            }
         }

         // Only selection-mode binds increment this and nothing here resets it, so because the
         // module is shared the slide-in runs once per adapter, not once per row.
         module.bindCount++;
      }

      CheckBox checkBox = module.cbMessage;
      if(checkBox != null) {
         // The check box is refreshed from isSelected only when the row is bound, so a toggle made
         // by a click handler shows after the next bind.
         checkBox.setChecked(data.message.isSelected);
      }

      UiUtilsKt.makeClickable(itemView);
      // New handlers replace those from any previous bind, so a recycled row acts on its current
      // message.
      itemView.setOnClickListener(new ItemClickListener(mode, listener, data, adapterPosition));
      itemView.setOnLongClickListener(new ItemLongClickListener(data, listener, adapterPosition));
      IconTextView attachmentButton = module.btnViewAttachment;
      if(attachmentButton != null) {
         // Attachment taps go through PositionClickHandler with the same listener, item and
         // position.
         attachmentButton.setOnClickListener(new PositionClickHandler(listener, data, adapterPosition, 3));
      }

      // Trashed messages hide the star; otherwise a filled glyph in the star color marks a saved
      // message, and a blank glyph in the toolbar color marks an unsaved one.
      if(!data.message.isTrashed) {
         IconTextView star = module.icStar;
         if(star != null) {
            UiUtilsKt.show(star);
         }

         if(data.message.isSaved) {
            TextView starText = module.icStar;
            if(starText != null) {
               // Star glyphs are string resources shown as icon text, read through the application
               // context rather than the row's.
               String string = GlobalAccess.getAppContext().getResources().getString(R.string.scm_star_filled);
               starText.setText(string);
            }

            TextView starColor = module.icStar;
            if(starColor != null) {
               Context context = GlobalAccess.getAppContext();
               starColor.setTextColor(ContextCompat.getColor(context, R.color.home_report_star_color));
            }
         } else {
            TextView starText = module.icStar;
            if(starText != null) {
               String string = GlobalAccess.getAppContext().getResources().getString(R.string.scm_star_blank);
               starText.setText(string);
            }

            TextView starColor = module.icStar;
            if(starColor != null) {
               Context context = GlobalAccess.getAppContext();
               starColor.setTextColor(ContextCompat.getColor(context, R.color.toolbar_controller_color));
            }
         }
      } else {
         IconTextView star = module.icStar;
         if(star != null) {
            UiUtilsKt.hide(star);
         }
      }

      IconTextView star = module.icStar;
      if(star != null) {
         // The star's click handler is set even when the star is hidden.
         star.setOnClickListener(new ClickDispatcher(starListener, data, 18));
      }

      TextView starText = module.icStar;
      if(starText != null) {
         // Both icons get spoken labels from ResourceStrings for screen readers.
         starText.setContentDescription(ResourceStrings.getLabel(R.string.ML_ContactUs_Save));
      }

      TextView attachmentIcon = module.icAttachment;
      if(attachmentIcon != null) {
         attachmentIcon.setContentDescription(ResourceStrings.getLabel(R.string.ML_This_mail_attachment));
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      MessageViewModule module = (MessageViewModule)this.viewHolderModule.getValue();
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.notification_message_item_view, parent, false);
      return new MessageViewHolder(view, module);
   }

   /**
    * View holder that only carries the shared module alongside its item view.
    */
   public static final class MessageViewHolder extends DelegateViewHolder {
      public final MessageListAdapter.MessageViewModule module;

      public MessageViewHolder(View view, MessageListAdapter.MessageViewModule module) {
         super(view);
         this.module = module;
      }
   }

   /**
    * Set of view references filled during each bind, plus bindCount, the number of selection-mode
    * binds so far.
    */
   public static final class MessageViewModule extends CommonBase {
      public View view;
      public TextView tvMessageTitle;
      public TextView tvMessageSubTitle;
      public TextView tvMessageDate;
      public TextView tvMessageDetail;
      public IconTextView btnViewAttachment;
      public Button btnViewMessage;
      public TextView icAttachment;
      public CheckBox cbMessage;
      public IconTextView icStar;
      public int bindCount;

      /**
       * List item wrapping one MessageDetail; equality and hash code both follow the wrapped
       * message, so two wrappers of equal messages count as the same item.
       */
      public static final class ModuleData implements ListItem {
         public MessageDetail message;

         public ModuleData(MessageDetail message) {
            this.message = message;
         }

         @Override
         public boolean equals(Object other) {
            // Identity matches at once; otherwise only another ModuleData with an equal message
            // matches.
            if(this == other) {
               return true;
            }
            if(!(other instanceof MessageListAdapter.MessageViewModule.ModuleData)) {
               return false;
            }
            MessageListAdapter.MessageViewModule.ModuleData data = (MessageListAdapter.MessageViewModule.ModuleData)other;
            if(!Objects.equals(this.message, data.message)) {
               return false;
            }
            return true;
         }

         @Override
         public int hashCode() {
            // Consistent with equals, which compares only the message.
            return this.message.hashCode();
         }

         @Override
         public String toString() {
            // Produces text of the form ModuleData(message=...), using the message's own toString.
            return new StringBuilder("ModuleData(message=").append(this.message).append(')').toString();
         }
      }
   }

   /**
    * Row callbacks; the position arguments are the adapter positions captured at bind time.
    */
   public interface ItemActionListener {
      void onMessageOpened(MessageDetail message, int position);

      void onMessageSelected(MessageDetail message, int position);

      void onMessageAction(MessageDetail message, int position);
   }

   /**
    * Callback for star taps, given the message and a string value.
    */
   public interface StarListener {
      void onStarClick(MessageDetail message, String value);
   }

   /**
    * Supplier for the lazy module: invoke builds a new MessageViewModule, and the Lazy keeps the
    * first result.
    */
   public static final class ModuleFactory extends Lambda implements Function0 {
      public static final MessageListAdapter.ModuleFactory INSTANCE = new MessageListAdapter.ModuleFactory();

      @Override
      public Object invoke() {
         return new MessageListAdapter.MessageViewModule();
      }

      public ModuleFactory() {
         // The 0 passed to Lambda is the function's arity, matching Function0.
         super(0);
      }
   }
}

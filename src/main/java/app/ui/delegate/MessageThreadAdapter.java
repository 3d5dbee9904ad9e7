/*
 * RecyclerView adapter with two behaviours, chosen by the constructor used. With an
 * ItemTypeRegistry it hands view-type lookup, holder creation and binding to the first registered
 * AdapterDelegate that claims each position. With a PaymentMethodListener it renders ThreadMessage
 * items as message cells: sender, formatted date, an HTML body in a WebView coloured for the day
 * or night theme, and a nested attachment list. The shared delegates field holds whichever object
 * was passed, and every method casts it by mode, so the two must stay paired.
 */
package app.ui.delegate;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.attachment2.AttachmentListViewHolder;

import valsanix.AttachmentAdapter;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import app.config.AppConfig;

import app.loader.MetricSystemLoader;

import logging.ErrorLogger;

import message.ThreadMessage;

import ui.payment.callback.PaymentMethodListener;

import app.util.DateUtils;
import app.util.UiUtilsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MessageThreadAdapter extends RecyclerView.Adapter {
   // 0 serves items through the delegate registry, 1 shows message thread cells
   public final int mode;
   /**
    * The list passed in is kept as is, not copied. In mode 1 every element must be a
    * ThreadMessage, and a null list makes getItemCount throw.
    */
   public ArrayList items;
   /**
    * Holds an ItemTypeRegistry in mode 0 or a PaymentMethodListener in mode 1. The casts below
    * throw ClassCastException if this ever gets out of step with mode.
    */
   public Object delegates;

   @Override
   public int getItemCount() {
      switch (this.mode) {
         default:
            return this.items.size();
         case 0: {
            int count = this.items.size();
            return count;
         }
      }
   }

   public MessageThreadAdapter(ArrayList messages, PaymentMethodListener listener) {
      super();
      this.mode = 1;
      this.items = messages;
      this.delegates = listener;
   }

   public MessageThreadAdapter(ArrayList items, ItemTypeRegistry delegates) {
      super();
      this.mode = 0;
      this.items = items;
      this.delegates = delegates;
   }

   @Override
   public int getItemViewType(int position) {
      switch (this.mode) {
         default:
            // Mode 1 has one cell layout, so it keeps RecyclerView's default view type of 0.
            return super.getItemViewType(position);
         case 0: {
            ItemTypeRegistry registry = (ItemTypeRegistry) this.delegates;
            ArrayList dataSource = this.items;
            String tag = "Items datasource is null!";
            Objects.requireNonNull(dataSource, tag);
            // Delegates are tried in registry index order, and the first whose isForViewType
            // accepts the position wins, with its key becoming the view type. For example, if
            // index 0 holds key 5 and index 1 holds key 9 and both accept position 2, the result
            // is 5.
            int delegatesCount = registry.delegates.size;
            int i = 0;

            while (i < delegatesCount) {
               if (((AdapterDelegate) registry.delegates.values[i]).isForViewType(dataSource, position)) {
                  return registry.delegates.keys[i];
               }

               ++i;
            }

            // Every item must be claimed by at least one registered delegate, or this exception
            // stops the lookup.
            throw new NullPointerException("No AdapterDelegate added that matches position=" + position + " in data source");
         }
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      switch (this.mode) {
         case 0: {
            ItemTypeRegistry registry = (ItemTypeRegistry) this.delegates;
            // The view type comes from getItemViewType, so it is looked up by key. A type with no
            // delegate, or a delegate that returns a null holder, ends in NullPointerException.
            AdapterDelegate delegate = (AdapterDelegate) registry.delegates.get(viewType, null);
            if (delegate == null) {
               String msg = "No AdapterDelegate added for ViewType " + viewType;
               throw new NullPointerException(msg);
            } else {
               RecyclerView.ViewHolder holder = delegate.onCreateViewHolder(parent);
               if (holder == null) {
                  String msg = "ViewHolder returned from AdapterDelegate " + delegate + " for ViewType =" + viewType + " is null!";
                  throw new NullPointerException(msg);
               }

               return holder;
            }
         }
         default: {
            // Message cells always use one layout, wrapped in AttachmentListViewHolder so that
            // binding can reach the nested attachments list.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.message_thread_cell, parent, false);
            return new AttachmentListViewHolder(view);
         }
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      switch (this.mode) {
         case 0: {
            ItemTypeRegistry registry = (ItemTypeRegistry) this.delegates;
            ArrayList dataSource = this.items;
            List<Object> payloads = ItemTypeRegistry.EMPTY_PAYLOADS;
            // The delegate is found again from the holder's own view type rather than from the
            // position, and it receives the whole list with empty payloads.
            AdapterDelegate delegate = (AdapterDelegate) registry.delegates.get(holder.getItemViewType(), null);
            if (delegate == null) {
               String msg = "No delegate found for item at position = " + position + " for viewType = " + holder.getItemViewType();
               throw new NullPointerException(msg);
            }

            delegate.onBindViewHolder(dataSource, position, holder, payloads);
            break;
         }
         default: {
            AttachmentListViewHolder viewHolder = (AttachmentListViewHolder) holder;
            Object item = this.items.get(position);
            ThreadMessage message = (ThreadMessage) item;
            PaymentMethodListener listener = (PaymentMethodListener) this.delegates;
            int colorValue;
            // A holder may be recycled from a message that had attachments, so the empty branch
            // clears the nested adapter to keep earlier attachments from showing.
            if (!message.attachments.isEmpty()) {
               RecyclerView attachmentsList = viewHolder.attachmentsList;
               if (attachmentsList != null) {
                  attachmentsList.setHasFixedSize(true);
               }

               attachmentsList = viewHolder.attachmentsList;
               if (attachmentsList != null) {
                  attachmentsList.setLayoutManager(new LinearLayoutManager(viewHolder.itemView.getContext()));
               }

               attachmentsList = viewHolder.attachmentsList;
               if (attachmentsList != null) {
                  // A new AttachmentAdapter is created on every bind, and the constructor's
                  // listener is passed through to it.
                  attachmentsList.setAdapter(new AttachmentAdapter(message.attachments, listener, false));
               }
            } else {
               RecyclerView attachmentsList = viewHolder.attachmentsList;
               if (attachmentsList != null) {
                  attachmentsList.setAdapter(null);
               }
            }

            TextView senderView = (TextView) viewHolder.itemView.findViewById(R.id.tvMessageSender);
            if (senderView != null) {
               senderView.setText(message.fromAddress);
            }

            // Runs the loader synchronously while no settings are cached yet
            if (AppConfig.settings.isEmpty()) {
               // future.get waits on the binding thread until MetricSystemLoader finishes, before
               // TimeFormat is read. Calling shutdown right after submit still lets the submitted
               // task run.
               MetricSystemLoader loader = MetricSystemLoader.INSTANCE;
               Object loaded = new ArrayList<>();
               ExecutorService service = Executors.newSingleThreadExecutor();
               Future future = service.submit(loader);
               service.shutdown();
               try {
                  loaded = future.get();
               } catch (InterruptedException e) {
                  // Interruption or a loader failure is only logged, and binding continues with
                  // whatever AppConfig.settings holds.
                  ErrorLogger.log(e);
               } catch (ExecutionException e) {
                  ErrorLogger.log(e);
               }
               ArrayList list = (ArrayList) loaded;
            }

            String timeFormat = AppConfig.settings.get("TimeFormat");
            if (timeFormat == null) {
               timeFormat = "24 Hour";
            }

            String formattedDate;
            if ("24 Hour".equals(timeFormat)) {
               // The stored timestamp is parsed with a millisecond, literal-Z pattern and
               // reformatted as full month name, day, year and hh:mm with an AM/PM marker.
               formattedDate = DateUtils.INSTANCE.convertDate(message.createdDateDb, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMMM dd, yyyy hh:mm aa", false);
            } else {
               formattedDate = DateUtils.INSTANCE.convertDate(message.createdDateDb, "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMMM dd, yyyy hh:mm aa", false);
            }

            TextView dateView = (TextView) viewHolder.itemView.findViewById(R.id.tvMessageDate);
            if (dateView != null) {
               dateView.setText(formattedDate);
            }

            WebView detailsView = (WebView) viewHolder.itemView.findViewById(R.id.wbMessageDetails);
            if (detailsView != null) {
               Context context = viewHolder.itemView.getContext();
               TypedValue typedValue = new TypedValue();
               // The WebView background follows the theme's uiBackgroundColor attribute, with
               // references resolved.
               context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
               int type = typedValue.type;
               // Types 28..31 are the color value types; anything else falls back to white
               if (type >= 28 && type <= 31) {
                  colorValue = typedValue.data;
               } else {
                  colorValue = -1;
               }

               detailsView.setBackgroundColor(colorValue);
            }

            boolean isNightMode;
            // Masking with 48 keeps only uiMode's night bits: 32 means night, while 16 (not
            // night), 0 (undefined) and any other value take the day styling.
            switch (GlobalAccess.instance.getResources().getConfiguration().uiMode & 48) {
               case 0:
               case 16:
               default:
                  isNightMode = false;
                  break;
               case 32:
                  isNightMode = true;
            }

            if (isNightMode) {
               if (detailsView != null) {
                  // The message body is inserted into the markup as-is, in white text for night
                  // mode or dark grey otherwise, and loaded with no base URL.
                  detailsView.loadDataWithBaseURL(null, "<html><font color='#FFFFFF'> " + message.body + " </font></html>", "text/html", "utf-8", null);
               }
            } else if (detailsView != null) {
               detailsView.loadDataWithBaseURL(null, "<html><font color='#333333'>  " + message.body + " </html></font>", "text/html", "utf-8", null);
            }

            WebSettings settings;
            if (detailsView != null) {
               settings = detailsView.getSettings();
            } else {
               settings = null;
            }

            if (settings != null) {
               // JavaScript is turned off on this WebView's settings on every bind, after
               // loadDataWithBaseURL has already been called.
               settings.setJavaScriptEnabled(false);
            }

            // Only adapter position 0 gets the theme background, a hidden spacer and a visible
            // divider. Both branches set all three, so a recycled holder never keeps another
            // position's look.
            if (viewHolder.getBindingAdapterPosition() == 0) {
               View itemView = viewHolder.itemView;
               Context context = itemView.getContext();
               TypedValue typedValue = new TypedValue();
               context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
               int type = typedValue.type;
               if (type >= 28 && type <= 31) {
                  colorValue = typedValue.data;
               } else {
                  colorValue = -1;
               }

               itemView.setBackgroundColor(colorValue);
               View spaceView = viewHolder.itemView.findViewById(R.id.spaceView);
               if (spaceView != null) {
                  UiUtilsKt.hide(spaceView);
               }

               View divider = viewHolder.itemView.findViewById(R.id.divider);
               if (divider != null) {
                  UiUtilsKt.show(divider);
               }
            } else {
               // 0 is fully transparent, so later messages show the list's own background.
               viewHolder.itemView.setBackgroundColor(0);
               View spaceView = viewHolder.itemView.findViewById(R.id.spaceView);
               if (spaceView != null) {
                  UiUtilsKt.show(spaceView);
               }

               View divider = viewHolder.itemView.findViewById(R.id.divider);
               if (divider != null) {
                  UiUtilsKt.hide(divider);
               }
            }
         }
      }
   }

   @Override
   public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
      switch (this.mode) {
         default:
            super.onViewDetachedFromWindow(holder);
            break;
         case 1: {
            AttachmentListViewHolder h = (AttachmentListViewHolder) holder;
            super.onViewDetachedFromWindow(h);
            RecyclerView attachmentsList = h.attachmentsList;
            if (attachmentsList != null) {
               attachmentsList.setAdapter(null);
            }

            attachmentsList = h.attachmentsList;
            if (attachmentsList != null) {
               attachmentsList.setLayoutManager(null);
            }
         }
      }
   }
}

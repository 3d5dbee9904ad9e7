/*
 * A screen that lists messages for one module at a time (inbox, sent, starred or trash), loads
 * them page by page and lets the user select several messages to save, restore or delete. Picking
 * a tab, reselecting it, applying a filter or receiving a type 5 event all end in
 * selectNotificationType, which resets paging and the lists and then calls loadMessages to build
 * and send the request. The list adapter's mode field decides between browsing (1) and
 * multi-select (2); the toolbar, the selection card and the action bar are drawn from that mode
 * and from selectedItems. Views are looked up through getCachedView, whose cache must be emptied
 * whenever the view hierarchy is destroyed.
 */
package app.messages;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;

import app.billing3.PopupActionClick;
import api.request.ApiRequest;
import app.account2.DispatchingObserver;
import app.billing2.BillingUtils;
import app.click.ClickDispatcher;
import app.decor.SpacingDecoration;
import app.loader.FetchTask;
import app.loader.UserQueryTask;
import app.model3.AccountInfo;
import app.model3.AppConfig;
import app.notification.NotificationViewModel;
import app.notifications.AttachmentUploadRequest;
import app.savings.ObserverDispatcher;
import app.savings.ResultObserver;
import app.ui.delegate.ItemTypeRegistry;
import app.ui.delegate.ListItem;
import app.ui.delegate.MessageThreadAdapter;
import app.userdata.UserProfile;
import app.util.AppTheme;
import app.util.NavigationMenuHelper;
import app.util.ScmAlertDialog;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;
import app.config.PreferenceHelper;
import events.AnalyticsTracker;
import events.Event;
import events.EventListener;
import features.FeatureFlags;
import logging.ErrorLogger;
import message.MessageCategoryList;
import message.MessageDetail;
import message2.MessageListAdapter;
import modules.ModuleEntry;
import refresh.RefreshHandler;
import app.util.SessionManager;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.filepicker.ToolbarRightIcon;
import ui.items.LoadMoreDelegate;

public final class MessagingFragment extends BaseFragment implements MessageFilterFragment.OnFilterApplyListener {
  public static final int DEFAULT_TAB_INDEX = 0;

  /**
   * Set by initViewModel and read by observeViewModel and loadMessages; a null value makes those
   * calls throw UninitializedPropertyAccessException.
   */
  public NotificationViewModel viewModel;
  /**
   * Reset to 0 by selectNotificationType. loadMessages treats 0 as the first page, where it
   * dismisses progress instead of appending the placeholder row, and it always requests pageIndex
   * + 1.
   */
  public int pageIndex;
  public long pageCursor;
  public int pageLimit;
  public boolean isLoading;
  public MessageCategoryList inboxData;
  public boolean isRefreshing;
  public boolean shouldReload = true;
  /**
   * The module whose messages are shown. Most readers throw UninitializedPropertyAccessException
   * when it is null, so onViewCreated must assign it before anything else uses it.
   */
  public ModuleEntry selectedNotificationType;
  /**
   * Rows bound to the RecyclerView through MessageThreadAdapter; it can also hold the shared
   * placeholder row from getPlaceholderItem while a later page loads.
   */
  public ArrayList<ListItem> items = new ArrayList();
  /**
   * Compared with selectedItems by size in updateActionBar to decide whether everything is
   * selected; selectNotificationType clears it.
   */
  public ArrayList<MessageDetail> allMessages = new ArrayList();
  /**
   * Messages chosen in multi-select mode. resetSelectionMode clears each one's isSelected flag
   * before emptying the list, and submitSaveAction sends all of their ids.
   */
  public ArrayList<MessageDetail> selectedItems = new ArrayList<MessageDetail>(0);
  public MessageDetail selectedMessage;
  public String defaultAction = "none";
  /**
   * Set by submitSaveAction to "trash_putback", "unsave" or "save" just before the save request is
   * sent.
   */
  public String pendingAction = "none";
  /** A single message's star action is waiting for its answer (MessageSaveListener), and whether that message was saved before. */
  public boolean actionPending;
  public boolean wasSaved;
  /**
   * Registered for event type 5 in onAttach and removed in onDetach. On that event it reloads the
   * current module from the first page; other event types are ignored.
   */
  public EventListener eventListener = new EventListener() {
      @Override
      public void onEvent(Event event) {
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(event, "event");
          if (event.type == 5) {
              ModuleEntry loginModule = MessagingFragment.this.selectedNotificationType;
              if (loginModule != null) {
                  MessagingFragment.this.selectNotificationType(loginModule);
                  return;
              } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
                  throw null;
              }
          }
      }
  };

  /**
   * Maps view ids to views already found by getCachedView. It is cleared in onDestroyView and
   * clearViews so that no lookup returns a view from a destroyed hierarchy.
   */
  public Map<Integer, View> viewCache50 = new LinkedHashMap<Integer, View>();

  /**
   * One placeholder row shared by every load. loadMessages appends it only if items does not
   * already contain it, so the list never shows it twice.
   */
  public final kotlin.Lazy itemLazy = kotlin.LazyKt.lazy(DefaultStateFactory.instance);
  public final kotlin.Lazy listStateLazy;
  public final kotlin.Lazy saveListenerLazy;
  public final kotlin.Lazy callbackLazy;

  public MessagingFragment() {
      super();
      // The adapter is created only on first use. It pulls its two listeners from the other lazies
      // at that point, so it works even though those fields are assigned after this line.
      this.listStateLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
          @Override
          public Object invoke() {
              return new MessageListAdapter((MessageListAdapter.ItemActionListener) MessagingFragment.this.callbackLazy.getValue(), (MessageListAdapter.StarListener) MessagingFragment.this.saveListenerLazy.getValue());
          }
      });
      this.saveListenerLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
          @Override
          public Object invoke() {
              return new MessageSaveListener(MessagingFragment.this);
          }
      });
      this.callbackLazy = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
          @Override
          public Object invoke() {
              MessageEventListener eventListener = new MessageEventListener(MessagingFragment.this);
              return eventListener;
          }
      });
  }

  /**
   * Leaves multi-select mode: it unflags and forgets every selected message, then redraws all rows
   * because any of them may have shown a selection mark.
   */
  public final void resetSelectionMode() {
      Iterator iterator = selectedItems.iterator();
      while (iterator.hasNext()) {
          ((MessageDetail) iterator.next()).isSelected = false;
      }
      selectedItems.clear();
      // Mode must be back to 1 before the following calls, because updateSelectionViews reads it
      // to hide the selection card.
      getListState().mode = 1;
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView != null) {
          RecyclerView.Adapter adapter = recyclerView.getAdapter();
          if (adapter != null) {
              adapter.notifyDataSetChanged();
          }
      }
      applyToolbar();
      updateSelectionViews();
  }

  /**
   * Looks up the logged-in user, works out which placeholder id the current module needs, shows a
   * loading state and sends the paged request with the tag "GET_NOTIFICATIONS". Both lookups run
   * on single-thread executors, and the method blocks on their futures. It only sends the request;
   * no response is read here.
   */
  public final void loadMessages() {
      UserQueryTask userQueryTask = UserQueryTask.LOGIN_USER_INSTANCE;
      // The executor is shut down right after submit; the submitted task still runs, and get()
      // below waits for it.
      ExecutorService executorService = Executors.newSingleThreadExecutor();
      Future future = executorService.submit(userQueryTask);
      executorService.shutdown();

      UserProfile userProfile = null;
      try {
          userProfile = (UserProfile) future.get();
      } catch (InterruptedException e) {
          ErrorLogger.log(e);
      } catch (ExecutionException e) {
          ErrorLogger.log(e);
      }

      // A failed or interrupted user lookup is only logged and leaves userProfile null, and in
      // that case no request is sent.
      if (userProfile != null) {
          ModuleEntry loginModule = this.selectedNotificationType;
          if (loginModule == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
              throw null;
          }
          // The default id, kept for MESSAGE_ALL and for any module id that no case below matches.
          int placeholderId = 7;
          String moduleId = loginModule.moduleId;
          // Each case compares hashCode first and then confirms with equals, so a hash collision
          // with another id keeps the default. For example, MESSAGE_TRASH gives 9 and MESSAGE_SENT
          // gives 8.
          switch (moduleId.hashCode()) {
              case -2046680953:
                  if (moduleId.equals("MESSAGE_STARRED")) {
                      placeholderId = 10;
                  }
                  break;
              case -1486401522:
                  // The inbox case only applies after onFilterApplied has stored inboxData and
                  // that filter has a non-empty categories list; otherwise the default 7 is kept.
                  if (moduleId.equals("MESSAGE_INBOX") && this.inboxData != null) {
                      MessageCategoryList messageCategoryList = this.inboxData;
                      Collection categories;
                      boolean noCategories = messageCategoryList != null && (categories = messageCategoryList.categories) != null && categories.isEmpty();
                      if (!noCategories) {
                          // The first selected category decides which placeholder is requested.
                          placeholderId = kotlin.collections.CollectionsKt.first(this.inboxData.categories).placeholderId;
                      }
                  }
                  break;
              case -1476124480:
                  if (moduleId.equals("MESSAGE_TRASH")) {
                      placeholderId = 9;
                  }
                  break;
              case 608153179:
                  if (moduleId.equals("BILLING")) {
                      placeholderId = 4;
                  }
                  break;
              case 1060719856:
                  if (moduleId.equals("MESSAGE_SENT")) {
                      placeholderId = 8;
                  }
                  break;
              case 1281125673:
                  // The result of equals is discarded here, so MESSAGE_ALL keeps the default 7.
                  moduleId.equals("MESSAGE_ALL");
                  break;
              default:
                  break;
          }
          this.shouldReload = true;
          SCMTextView sCMTextView = (SCMTextView) getCachedView(R.id.tvNoData);
          if (sCMTextView != null) {
              UiUtilsKt.hide(sCMTextView);
          }
          // The first page shows no placeholder row and only dismisses progress. Later pages
          // append the placeholder at the end, for example at index 10 when 10 rows are loaded,
          // and tell the adapter about that single insertion.
          if (this.pageIndex == 0) {
              dismissProgress();
          } else if (!this.items.contains(getPlaceholderItem())) {
              this.items.add(getPlaceholderItem());
              RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvMessages);
              if (recyclerView != null) {
                  RecyclerView.Adapter adapter = recyclerView.getAdapter();
                  if (adapter != null) {
                      adapter.notifyItemInserted(this.items.size() - 1);
                  }
              }
          }
          NotificationViewModel notificationViewModel2 = this.viewModel;
          if (notificationViewModel2 == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
              throw null;
          }
          // The request is one-based: pageIndex 0 asks for PageIndex "1".
          int nextPage = this.pageIndex + 1;
          AttachmentUploadRequest repository = notificationViewModel2.getRepository();
          HashMap map = new HashMap<>();
          // The language code comes from preferences and falls back to "EN"; every other parameter
          // is sent as an empty string when its source is missing, so the map always holds all
          // eight keys.
          map.put("LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
          AccountInfo accountInfo = SessionManager.getCurrentUser();
          String accountNumber = "";
          String userId;
          if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
              userId = "";
          }
          map.put("UserID", userId);
          map.put("PageSize", "10");
          // The app configuration is fetched the same blocking way; if that fails, TimeOffset is
          // sent as "".
          FetchTask fetchTask = new FetchTask(0);
          ExecutorService configExecutor = Executors.newSingleThreadExecutor();
          Future configFuture = configExecutor.submit(fetchTask);
          configExecutor.shutdown();
          Object configResult = null;
          try {
              configResult = configFuture.get();
          } catch (InterruptedException e) {
              ErrorLogger.log(e);
          } catch (ExecutionException e) {
              ErrorLogger.log(e);
          }
          AppConfig appConfig = (AppConfig) configResult;
          String timeOffset;
          if (appConfig == null || (timeOffset = appConfig.getTimeOffset()) == null) {
              timeOffset = "";
          }
          map.put("TimeOffset", timeOffset);
          AccountInfo accountInfo2 = SessionManager.getCurrentUser();
          if (accountInfo2 != null) {
              String number = accountInfo2.getAccountNumber();
              if (number != null) {
                  accountNumber = number;
              }
          }
          map.put("AccountNumber", accountNumber);
          // The placeholder id chosen by the switch above decides which folder the server returns.
          map.put("PlaceHolderID", String.valueOf(placeholderId));
          map.put("PageIndex", String.valueOf(nextPage));
          ApiRequest.sendRequest(repository, "https://inbox.example/NotificationAPI/Notification/GetInboxMessages",
                  "GET_NOTIFICATIONS", map, null, null, false, false, 0, null, false, null, false, 4088, null);
      }
  }

  /**
   * Always returns the same instance, so items.contains in loadMessages can find it again.
   */
  public final ListItem getPlaceholderItem() {
      return (ListItem) this.itemLazy.getValue();
  }

  /**
   * The message adapter, created on first call. Its mode field holds the screen's browse (1) or
   * multi-select (2) state.
   */
  public final MessageListAdapter getListState() {
      return (MessageListAdapter) this.listStateLazy.getValue();
  }

  /**
   * In mode 2 it shows the selection card. The new-message button is hidden in both branches.
   */
  public final void updateSelectionViews() {
      if (getListState().mode == 2) {
          CardView cardView = (CardView) getCachedView(R.id.cvSelectionOption);
          if (cardView != null) {
              UiUtilsKt.show(cardView);
          }
          SCMButton sCMButton = (SCMButton) getCachedView(R.id.btnNewMessage);
          if (sCMButton != null) {
              UiUtilsKt.hide(sCMButton);
          }
      } else {
          CardView cardView2 = (CardView) getCachedView(R.id.cvSelectionOption);
          if (cardView2 != null) {
              UiUtilsKt.hide(cardView2);
          }
          SCMButton sCMButton2 = (SCMButton) getCachedView(R.id.btnNewMessage);
          if (sCMButton2 != null) {
              UiUtilsKt.hide(sCMButton2);
          }
      }
  }

  /**
   * Asks the user to confirm deleting the selection. In the trash module a different message text
   * is shown. Continue is handled by MessageSelectionClickListener with code 2; Cancel has no
   * listener.
   */
  public final void showDeleteConfirmation() {
      ModuleEntry loginModule = this.selectedNotificationType;
      if (loginModule != null) {
          String translateMlKey = (getMlString(kotlin.jvm.internal.Intrinsics.areEqual(loginModule.moduleId, "MESSAGE_TRASH") ? R.string.ML_Notification_Span_ErrMsg_Delete_Message : R.string.Notification_Delete_Message));
          ScmAlertDialog.Companion companion = ScmAlertDialog.companion;
          FragmentActivity requireActivity = this.requireActivity();
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
          ScmAlertDialog.Companion.show2(companion, translateMlKey, requireActivity, getMlString(R.string.ML_Confirmation), false, getMlString(R.string.ML_Continue), new MessageSelectionClickListener(this, 2), (String) null, null, getMlString(R.string.ML_OTP_Btn_Cancel), null, (String) null, null, false, 0, 0, 0, 0, 0, false, 523976);
          return;
      }
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
      throw null;
  }

  /**
   * Sends the ids of all selected messages to the view model's saveMessages and first records in
   * pendingAction what the request means.
   */
  public final void submitSaveAction() {
      JSONArray jSONArray = new JSONArray();
      ModuleEntry loginModule = this.selectedNotificationType;
      if (loginModule != null) {
          // Trash starts as "trash_putback" and never changes. Other modules start as "unsave" and
          // switch to "save" when any selected message is not yet saved. Example: in the inbox,
          // one saved and one unsaved message give "save" and an array of both ids.
          if (kotlin.jvm.internal.Intrinsics.areEqual(loginModule.moduleId, "MESSAGE_TRASH")) {
              this.pendingAction = "trash_putback";
          } else {
              this.pendingAction = "unsave";
          }
          Iterator iterator = this.selectedItems.iterator();
          while (iterator.hasNext()) {
              MessageDetail messageDetail = (MessageDetail) iterator.next();
              if (!messageDetail.isSaved) {
                  ModuleEntry loginModule2 = this.selectedNotificationType;
                  if (loginModule2 == null) {
                      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
                      throw null;
                  } else if (!kotlin.jvm.internal.Intrinsics.areEqual(loginModule2.moduleId, "MESSAGE_TRASH")) {
                      this.pendingAction = "save";
                  }
              }
              // Every selected id is added, saved or not. An empty selection sends an empty array.
              jSONArray.put(messageDetail.messageId);
          }
          dismissProgress();
          NotificationViewModel notificationViewModel = this.viewModel;
          if (notificationViewModel != null) {
              notificationViewModel.saveMessages(jSONArray, false);
              return;
          } else {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
              throw null;
          }
      } else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
          throw null;
      }
  }

  /**
   * Switches to a module and starts loading it from the first page. Both paging counters and both
   * lists are cleared, and the adapter is told at once so old rows disappear before the new ones
   * arrive.
   */
  public final void selectNotificationType(ModuleEntry loginModule) {
      this.pageIndex = 0;
      this.pageCursor = 0;
      this.items.clear();
      this.allMessages.clear();
      this.shouldReload = true;
      RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView != null) {
          RecyclerView.Adapter adapter = recyclerView.getAdapter();
          if (adapter != null) {
              adapter.notifyDataSetChanged();
          }
      }
      // When the list was in multi-select mode, the mode is dropped back to browsing and the
      // toolbar and selection views are redrawn. selectedItems itself is not cleared here.
      if (getListState().mode == 2) {
          getListState().mode = 1;
          applyToolbar();
          updateSelectionViews();
      }
      // This must be assigned before loadMessages, which reads it to pick the placeholder id.
      this.selectedNotificationType = loginModule;
      loadMessages();
  }

  /**
   * Refreshes the select-all checkbox and the save and delete controls to match the current
   * selection and module.
   */
  public final void updateActionBar() {
      int size = this.selectedItems.size();
      int size2 = this.allMessages.size();
      boolean allSaved = true;
      // This is true whenever the counts match, including 0 of 0. Example: 3 of 3 selected gives a
      // checked box labelled "Unselect all"; 2 of 3 gives an unchecked one.
      boolean allSelected = size == size2;
      SCMCheckBox sCMCheckBox = (SCMCheckBox) getCachedView(R.id.chkToggleSelection);
      if (sCMCheckBox != null) {
          if (allSelected) {
              SCMCheckBox sCMCheckBox2 = (SCMCheckBox) getCachedView(R.id.chkToggleSelection);
              if (sCMCheckBox2 != null) {
                  sCMCheckBox2.setChecked(true);
              }
              sCMCheckBox.setText(getMlString(R.string.ML_Unselect_All));
          } else {
              SCMCheckBox sCMCheckBox3 = (SCMCheckBox) getCachedView(R.id.chkToggleSelection);
              if (sCMCheckBox3 != null) {
                  sCMCheckBox3.setChecked(false);
              }
              sCMCheckBox.setText(getMlString(R.string.ML_Checkbox_Account));
          }
      }
      ModuleEntry loginModule = this.selectedNotificationType;
      if (loginModule != null) {
          String iconText = "";
          // The delete glyph depends only on whether the module is trash.
          if (kotlin.jvm.internal.Intrinsics.areEqual(loginModule.moduleId, "MESSAGE_TRASH")) {
              ((IconTextView) getCachedView(R.id.icDelete)).setText(getString(R.string.scm_delete_dark));
          } else {
              ((IconTextView) getCachedView(R.id.icDelete)).setText(getString(R.string.scm_delete));
          }
          IconTextView iconTextView = (IconTextView) getCachedView(R.id.icSave);
          if (iconTextView != null) {
              ModuleEntry loginModule2 = this.selectedNotificationType;
              if (loginModule2 != null) {
                  if (kotlin.jvm.internal.Intrinsics.areEqual(loginModule2.moduleId, "MESSAGE_TRASH")) {
                      SCMTextView sCMTextView = (SCMTextView) getCachedView(R.id.tvSave);
                      if (sCMTextView != null) {
                          sCMTextView.setText(getMlString(R.string.ML_restore));
                      }
                      SCMTextView sCMTextView2 = (SCMTextView) getCachedView(R.id.tvDelete);
                      if (sCMTextView2 != null) {
                          sCMTextView2.setText(getMlString(R.string.ML_Delete));
                      }
                      iconText = getString(R.string.scm_back_icon);
                  } else {
                      SCMTextView sCMTextView3 = (SCMTextView) getCachedView(R.id.tvDelete);
                      if (sCMTextView3 != null) {
                          sCMTextView3.setText(getMlString(R.string.Notification_Cell_Label_Trash));
                      }
                      // allSaved stays true unless a selected message is unsaved, so an empty
                      // selection shows the "UnSave" label and the blank star.
                      Iterator iterator = this.selectedItems.iterator();
                      while (true) {
                          if (!iterator.hasNext()) {
                              break;
                          } else if (!((MessageDetail) iterator.next()).isSaved) {
                              allSaved = false;
                              break;
                          }
                      }
                      // If any selected message is unsaved, the control offers Save with a filled,
                      // star-coloured icon; otherwise it offers UnSave with a blank icon in the
                      // toolbar colour.
                      if (!allSaved) {
                          SCMTextView sCMTextView4 = (SCMTextView) getCachedView(R.id.tvSave);
                          if (sCMTextView4 != null) {
                              sCMTextView4.setText(getMlString(R.string.ML_MyAccount_btn_Save));
                          }
                          IconTextView iconTextView2 = (IconTextView) getCachedView(R.id.icSave);
                          if (iconTextView2 != null) {
                              iconTextView2.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.star_filled_color));
                          }
                          iconText = getString(R.string.scm_star_filled);
                      } else {
                          SCMTextView sCMTextView5 = (SCMTextView) getCachedView(R.id.tvSave);
                          if (sCMTextView5 != null) {
                              sCMTextView5.setText(getMlString(R.string.ML_UnSave));
                          }
                          IconTextView iconTextView3 = (IconTextView) getCachedView(R.id.icSave);
                          if (iconTextView3 != null) {
                              iconTextView3.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.toolbar_controller_color));
                          }
                          iconText = getString(R.string.scm_star_blank);
                      }
                  }
                  iconTextView.setText(iconText);
              } else {
                  kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
                  throw null;
              }
          }
          ModuleEntry loginModule3 = this.selectedNotificationType;
          if (loginModule3 != null) {
              // The starred module always shows UnSave with a blank star, whatever was set above,
              // since every message there is treated as saved.
              if (kotlin.jvm.internal.Intrinsics.areEqual(loginModule3.moduleId, "MESSAGE_STARRED")) {
                  SCMTextView sCMTextView6 = (SCMTextView) getCachedView(R.id.tvSave);
                  if (sCMTextView6 != null) {
                      sCMTextView6.setText(getMlString(R.string.ML_UnSave));
                  }
                  SCMTextView sCMTextView7 = (SCMTextView) getCachedView(R.id.tvDelete);
                  if (sCMTextView7 != null) {
                      sCMTextView7.setText(getMlString(R.string.Notification_Cell_Label_Trash));
                  }
                  IconTextView iconTextView4 = (IconTextView) getCachedView(R.id.icSave);
                  if (iconTextView4 != null) {
                      iconTextView4.setText(getString(R.string.scm_star_blank));
                  }
                  IconTextView iconTextView5 = (IconTextView) getCachedView(R.id.icSave);
                  if (iconTextView5 != null) {
                      iconTextView5.setTextColor(androidx.core.content.ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.toolbar_controller_color));
                      return;
                  }
                  return;
              }
              return;
          }
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
          throw null;
      }
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
      throw null;
  }

  @Override // app.filepicker.BaseFragment
  public void observeViewModel() {
      NotificationViewModel notificationViewModel = this.viewModel;
      if (notificationViewModel != null) {
          notificationViewModel.notificationsLiveData.observe(this, new ObserverDispatcher(this, 9));
          NotificationViewModel notificationViewModel2 = this.viewModel;
          if (notificationViewModel2 != null) {
              notificationViewModel2.updateResultLiveData.observe(this, new DispatchingObserver(this, 26));
              BaseViewModel baseViewModel = this.viewModel;
              if (baseViewModel != null) {
                  baseViewModel.messages.observe(this, new ResultObserver(this, 14));
                  return;
              }
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
              throw null;
          }
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
          throw null;
      }
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      throw null;
  }

  @Override
  public void onAttach(Context context) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
      super.onAttach(context);
      AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
      AnalyticsTracker.register(5, this, this.eventListener);
  }

  @Override // app.filepicker.BaseFragment
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
      // attachToRoot is false because the fragment framework adds the returned view to the
      // container itself.
      return layoutInflater.inflate(R.layout.fragment_messaging, viewGroup, false);
  }

  @Override // app.filepicker.BaseFragment
  public void onDestroyView() {
      // The cached views belong to the hierarchy being destroyed; keeping them would hand stale
      // views to the next onViewCreated.
      super.onDestroyView();
      this.viewCache50.clear();
  }

  @Override
  public void onDetach() {
      super.onDetach();
      AnalyticsTracker analyticsTracker = AnalyticsTracker.INSTANCE;
      // Removes the listener added in onAttach so events stop reaching a detached fragment.
      AnalyticsTracker.unregister(5, this.eventListener);
  }

  @Override // app.filepicker.BaseFragment
  public void onSaveInstanceState(Bundle bundle) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bundle, "outState");
      ModuleEntry loginModule = this.selectedNotificationType;
      if (loginModule != null) {
          bundle.putString("com.pelnelio.scm.MODULE_ID", loginModule.moduleId);
          super.onSaveInstanceState(bundle);
          return;
      }
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
      throw null;
  }

  @Override // app.filepicker.BaseFragment
  public void onViewCreated(View view, Bundle bundle) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, bundle);

      // A restored id becomes a new ModuleEntry. Below, it is kept only if its id is still among
      // the offered tabs.
      if (bundle != null && bundle.containsKey("com.pelnelio.scm.MODULE_ID")) {
          String string = bundle.getString("com.pelnelio.scm.MODULE_ID", "NONE");
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "it.getString(KEY_SELECTED_MODULE_ID, \"NONE\")");
          this.selectedNotificationType = new ModuleEntry(string);
      }
      SCMButton sCMButton = (SCMButton) getCachedView(R.id.btnNewMessage);
      if (sCMButton != null) {
          sCMButton.setOnClickListener(PopupActionClick.ACTION_4);
      }
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(R.id.srlMessages);
      if (swipeRefreshLayout != null) {
          AppTheme appTheme = AppTheme.instance;
          swipeRefreshLayout.setColorSchemeColors(Color.parseColor(appTheme.getPrimaryColor()), Color.parseColor(appTheme.getButtonColor()), Color.parseColor(appTheme.getPrimaryColor()));
      }
      SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) getCachedView(R.id.srlMessages);
      if (swipeRefreshLayout2 != null) {
          // A pull to refresh is passed to RefreshHandler with code 10.
          swipeRefreshLayout2.setOnRefreshListener(new RefreshHandler(this, 10));
      }
      SCMCheckBox sCMCheckBox = (SCMCheckBox) getCachedView(R.id.chkToggleSelection);
      if (sCMCheckBox != null) {
          sCMCheckBox.setOnClickListener(new SelectAllClickListener(this, 0));
      }
      LinearLayout linearLayout = (LinearLayout) getCachedView(R.id.llSave);
      if (linearLayout != null) {
          linearLayout.setOnClickListener(new MessageToolbarClickListener(this, 0));
      }
      IconTextView iconTextView = (IconTextView) getCachedView(R.id.icSave);
      if (iconTextView != null) {
          iconTextView.setOnClickListener(new MessageSelectionClickListener(this, 1));
      }
      LinearLayout linearLayout2 = (LinearLayout) getCachedView(R.id.llDelete);
      if (linearLayout2 != null) {
          linearLayout2.setOnClickListener(new ClickDispatcher(this, 3));
      }
      IconTextView iconTextView2 = (IconTextView) getCachedView(R.id.icDelete);
      if (iconTextView2 != null) {
          iconTextView2.setOnClickListener(new SelectAllClickListener(this, 1));
      }
      RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView2 != null) {
          recyclerView2.setHasFixedSize(true);
      }
      RecyclerView recyclerView3 = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView3 != null) {
          recyclerView3.setLayoutManager(new LinearLayoutManager(getContext()));
      }
      RecyclerView recyclerView4 = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView4 != null) {
          android.support.v4.media.DataHelpers.setDefaultItemAnimator(recyclerView4);
      }
      RecyclerView recyclerView5 = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView5 != null) {
          recyclerView5.addItemDecoration(new SpacingDecoration((int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
      }
      // View type 1 rows are drawn by the message adapter and type 2 rows by LoadMoreDelegate. The
      // adapter reads the shared items list, so changes to items show after a notify call.
      RecyclerView recyclerView6 = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView6 != null) {
          ArrayList<ListItem> arrayList = this.items;
          ItemTypeRegistry itemTypeRegistry = new ItemTypeRegistry();
          itemTypeRegistry.addDelegate(1, getListState());
          itemTypeRegistry.addDelegate(2, new LoadMoreDelegate());
          recyclerView6.setAdapter(new MessageThreadAdapter(arrayList, itemTypeRegistry));
      }
      RecyclerView recyclerView7 = (RecyclerView) getCachedView(R.id.rcvMessages);
      if (recyclerView7 != null) {
          // Scrolling is watched by LoadMoreScrollListener, which receives this fragment.
          recyclerView7.addOnScrollListener(new LoadMoreScrollListener(this));
      }

      NavigationMenuHelper navigationMenuHelper = NavigationMenuHelper.instance;
      ArrayList<ModuleEntry> arrayList2 = new ArrayList();
      // Inbox is always offered; sent, starred and trash each depend on a feature flag. Tab order
      // follows this list.
      arrayList2.add(new ModuleEntry("MESSAGE_INBOX"));
      if (FeatureFlags.isEnabled("Notification.Sent")) {
          arrayList2.add(new ModuleEntry("MESSAGE_SENT"));
      }
      if (FeatureFlags.isEnabled("Notification.Saved")) {
          arrayList2.add(new ModuleEntry("MESSAGE_STARRED"));
      }
      if (FeatureFlags.isEnabled("Notification.Trash")) {
          arrayList2.add(new ModuleEntry("MESSAGE_TRASH"));
      }

      // The list always holds the inbox entry, so this branch always runs and
      // selectedNotificationType is never null after it.
      if (arrayList2.size() > 0) {
          if (this.selectedNotificationType != null) {
              // Fall back to the first tab when the restored module is no longer offered.
              Iterator<ModuleEntry> iterator = arrayList2.iterator();
              ModuleEntry matchingModule = null;
              while (iterator.hasNext()) {
                  ModuleEntry loginModule = iterator.next();
                  String moduleId = loginModule.moduleId;
                  ModuleEntry loginModule2 = this.selectedNotificationType;
                  if (loginModule2 == null) {
                      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
                      throw null;
                  } else if (kotlin.jvm.internal.Intrinsics.areEqual(moduleId, loginModule2.moduleId)) {
                      matchingModule = loginModule;
                      break;
                  }
              }
              // Example: a restored MESSAGE_TRASH with the trash flag now off matches no entry, so
              // the inbox is selected instead.
              if (matchingModule == null) {
                  this.selectedNotificationType = (ModuleEntry) kotlin.collections.CollectionsKt.first(arrayList2);
              }
          } else {
              this.selectedNotificationType = (ModuleEntry) kotlin.collections.CollectionsKt.first(arrayList2);
          }
      }
      // Each tab carries its ModuleEntry as tag, which the selection listener reads back.
      for (ModuleEntry loginModule3 : arrayList2) {
          TabLayout tabLayout = (TabLayout) getCachedView(R.id.tlMessageType);
          TabLayout.Tab tab;
          if (tabLayout != null) {
              tab = tabLayout.newTab();
              tab.setText(loginModule3.title);
              tab.setContentDescription(loginModule3.title);
              tab.view.refreshDrawableState();
              tab.setTag(loginModule3);
          } else {
              tab = null;
          }
          if (tab != null) {
              TabLayout tabLayout2 = (TabLayout) getCachedView(R.id.tlMessageType);
              if (tabLayout2 != null) {
                  // The first tab added becomes selected, and the tab whose id matches the chosen
                  // module is then selected explicitly.
                  tabLayout2.addTab(tab, tabLayout2.getTabCount() == 0);
              }
              if (kotlin.jvm.internal.Intrinsics.areEqual(loginModule3.moduleId, this.selectedNotificationType.moduleId)) {
                  tab.select();
              }
          }
      }
      TabLayout tabLayout3 = (TabLayout) getCachedView(R.id.tlMessageType);
      if (tabLayout3 != null) {
          UiUtilsKt.styleTabLayout(tabLayout3);
      }
      TabLayout tabLayout4 = (TabLayout) getCachedView(R.id.tlMessageType);
      if (tabLayout4 != null) {
          // The listener is attached only after the tabs are built, so the selections made while
          // building do not trigger loads. The single load happens in the explicit call below.
          tabLayout4.addOnTabSelectedListener(this.tabSelectionListener);
      }
      if (arrayList2.size() > 3) {
          TabLayout tabLayout5 = (TabLayout) getCachedView(R.id.tlMessageType);
          if (tabLayout5 != null) {
              tabLayout5.setTabMode(1);
          }
      } else {
          TabLayout tabLayout6 = (TabLayout) getCachedView(R.id.tlMessageType);
          if (tabLayout6 != null) {
              tabLayout6.setTabMode(1);
          }
      }
      ModuleEntry loginModule4 = this.selectedNotificationType;
      if (loginModule4 != null) {
          // This performs the first load for the chosen module.
          selectNotificationType(loginModule4);
          SCMButton sCMButton2 = (SCMButton) getCachedView(R.id.btnNewMessage);
          if (sCMButton2 != null) {
              UiUtilsKt.hide(sCMButton2);
              return;
          }
          return;
      }
      kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
      throw null;
  }

  /**
   * Assigned during construction like every field initializer, so it is ready by the time
   * onViewCreated attaches it, even though it is declared after that method.
   */
  public final TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabReselected(TabLayout.Tab tab) {
          Object tag;
          ModuleEntry loginModule = null;
          if (tab != null) {
              tag = tab.getTag();
          } else {
              tag = null;
          }
          if (tag instanceof ModuleEntry) {
              loginModule = (ModuleEntry) tag;
          }
          String message = "Tab ReSelected: " + (loginModule != null ? loginModule.title : null);
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "msg");
          GlobalAccess globalAccess = GlobalAccess.instance;
          kotlin.jvm.internal.Intrinsics.checkNotNull(globalAccess);
          // The log line is written only when global logging is enabled.
          if (globalAccess.loggingEnabled) {
              Log.e("MessagingFragment", message);
          }
          if (loginModule != null) {
              selectNotificationType(loginModule);
          }
      }

      @Override
      public void onTabSelected(TabLayout.Tab tab) {
          Object tag;
          ModuleEntry loginModule = null;
          if (tab != null) {
              tag = tab.getTag();
          } else {
              tag = null;
          }
          if (tag instanceof ModuleEntry) {
              loginModule = (ModuleEntry) tag;
          }
          // This fails at once if the tab layout is not in the current view, unlike the
          // null-checked lookups elsewhere.
          TabLayout tabLayout = (TabLayout) getCachedView(R.id.tlMessageType);
          kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(tabLayout, "tlMessageType");
          UiUtilsKt.updateTabTextStyles(tabLayout);
          String message = "Tab Selected: " + (loginModule != null ? loginModule.title : null);
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(message, "msg");
          GlobalAccess globalAccess2 = GlobalAccess.instance;
          kotlin.jvm.internal.Intrinsics.checkNotNull(globalAccess2);
          if (globalAccess2.loggingEnabled) {
              Log.e("MessagingFragment", message);
          }
          if (loginModule != null) {
              selectNotificationType(loginModule);
          }
          // After the reload, the selection list is emptied and the toolbar is rebuilt.
          if (!selectedItems.isEmpty()) {
              selectedItems.clear();
          }
          applyToolbar();
      }
  };

  @Override // app.filepicker.BaseFragment
  public ToolbarConfig getToolbarConfig() {
      ToolbarConfig toolbarConfig;
      if (getListState().mode == 1) {
          ArrayList arrayList = new ArrayList();
          ModuleEntry loginModule = this.selectedNotificationType;
          if (loginModule == null) {
              kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
              throw null;
          } else if (kotlin.jvm.internal.Intrinsics.areEqual(loginModule.moduleId, "MESSAGE_INBOX")) {
              ArrayList arrayList2 = new ArrayList();
              String sortIcon = android.support.v4.media.DataHelpers.getString(R.string.scm_sort, "GlobalAccess.getGlobalAp…esources.getString(resId)");
              MessageToolbarClickListener closeListener = new MessageToolbarClickListener(this, 1);
              String mlString = getMlString(R.string.ML_History_Lbl_Filter);
              arrayList2.add(new ToolbarRightIcon(sortIcon, closeListener, 1, mlString, BillingUtils.getIntegerResource(R.integer.int_25), 0, 32));

              ToolbarConfig buildToolbarWithList$default = BaseFragment.buildToolbarWithList$default(this, NavigationMenuHelper.instance.getTitle("INBOX"), arrayList2, false, 4, null);
              buildToolbarWithList$default.margin = 0.0f;
              toolbarConfig = buildToolbarWithList$default;
          } else {
              ToolbarConfig buildToolbarWithList$default2 = BaseFragment.buildToolbarWithList$default(this, NavigationMenuHelper.instance.getTitle("INBOX"), arrayList, false, 4, null);
              buildToolbarWithList$default2.margin = 0.0f;
              return buildToolbarWithList$default2;
          }
      } else {
          // The title reads as the count followed by the translated label, for example "3
          // Selected".
          StringBuilder sb = new StringBuilder();
          sb.append(this.selectedItems.size());
          sb.append(" ");
          sb.append(getMlString(R.string.ML_Msg_Selected));
          toolbarConfig = BaseFragment.buildToolbar$default(this, sb.toString(), null, null, false, 14, null);
          // The cross icon is handled by MessageSelectionClickListener with code 0, and the left
          // icon is turned off.
          toolbarConfig.addRightIcon(android.support.v4.media.DataHelpers.getString(R.string.scm_cross_icon, "GlobalAccess.getGlobalAp…esources.getString(resId)"), new MessageSelectionClickListener(this, 0), 1, getMlString(R.string.ML_OTP_Btn_Cancel), BillingUtils.getIntegerResource(R.integer.int_20));
          toolbarConfig.hasLeftIcon = false;
          toolbarConfig.margin = 0.0f;
      }
      return toolbarConfig;
  }

  @Override // app.filepicker.BaseFragment
  public void initViewModel() {
      this.viewModel = new ViewModelProvider(this).get(NotificationViewModel.class);
  }

  @Override // app.messages.MessageFilterFragment.OnFilterApplyListener
  public void onFilterApplied(MessageCategoryList messageCategoryList) {
      this.inboxData = messageCategoryList;
      ModuleEntry loginModule = this.selectedNotificationType;
      if (loginModule != null) {
          selectNotificationType(loginModule);
      } else {
          kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("selectedNotificationType");
          throw null;
      }
  }

  /**
   * Returns the view with this id, caching it on first lookup. It returns null without caching
   * when there is no view yet or the id is not in it, so a later call tries again.
   */
  public View getCachedView(int i) {
      Map<Integer, View> map50 = this.viewCache50;
      View view = map50.get(Integer.valueOf(i));
      if (view != null) {
          return view;
      }
      View view2 = getView();
      if (view2 == null || (view = view2.findViewById(i)) == null) {
          return null;
      }
      map50.put(Integer.valueOf(i), view);
      return view;
  }

  @Override // app.filepicker.BaseFragment
  public void clearViews() {
      this.viewCache50.clear();
  }

}

/*
 * Presents location suggestions for an autocomplete popup and fetches them from a remote search.
 * Each non-empty query posts a request through a lazily built AttachmentService that reports back
 * to onResponse with a request tag. Successful replies replace the rows in resultsAdapter, while
 * an empty query or event 8 empties it. Which search runs, and which location property each row
 * shows, depend on searchMode, with tagName also affecting mode "1" labels. A tapped row goes back
 * to the autocomplete through onItemPicked.
 */
package app.attachment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import api.request.ApiRequest;
import app.config.PreferenceHelper;
import app.form.model.StateLocation;
import app.service2.AttachmentService;
import com.otaliastudios.autocomplete.AutocompletePresenter;
import com.otaliastudios.autocomplete.RecyclerViewPresenter;
import com.pelnelio.ugi.R;
import events.AnalyticsTracker;
import events.Event;
import events.EventListener;
import network.ResponseListener;
import result.ApiResult;
import ui2.PositionClickHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class BankPickerDialog extends RecyclerViewPresenter<StateLocation> implements ResponseListener {
    public final String searchMode;
    public final LifecycleOwner lifecycleOwner;
    public final String tagName;
    /**
     * Created on first use with this presenter as its response listener, so onResponse receives
     * the replies.
     */
    public final kotlin.Lazy apiClient;
    /**
     * Set only by instantiateAdapter and null until the popup library asks for an adapter, which
     * is why every update below null-checks it.
     */
    public BankPickerDialog.SearchResultsAdapter resultsAdapter;
    public final EventListener eventListener;

    public BankPickerDialog(Context context, String searchMode, LifecycleOwner lifecycleOwner, String tagName) {
        super(context);
        this.searchMode = searchMode;
        this.lifecycleOwner = lifecycleOwner;
        this.tagName = tagName;

        apiClient = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0() {
            @Override
            public Object invoke() {
                return new AttachmentService(BankPickerDialog.this);
            }
        });
        // Empties the rows when event 8 arrives; other event types are ignored.
        this.eventListener = new EventListener() {
            @Override
            public void onEvent(Event event) {
                if (event.type == 8) {
                    BankPickerDialog.SearchResultsAdapter adapter = resultsAdapter;
                    if (adapter != null) {
                        adapter.setItems(new ArrayList<>());
                    }
                    RecyclerView.Adapter baseAdapter = resultsAdapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                }
            }
        };

    }

    @Override
    public AutocompletePresenter.PopupDimensions getPopupDimensions() {
        // Default dimensions from the library, with no custom size.
        return new AutocompletePresenter.PopupDimensions();
    }

    /** The suggestion rows, kept in resultsAdapter for the search replies. */
    @Override
    public RecyclerView.Adapter<?> instantiateAdapter() {
        // A fresh adapter on each call replaces the one that results are written into.
        resultsAdapter = new SearchResultsAdapter();
        return resultsAdapter;
    }

    /** A row click (PositionClickHandler) hands the picked location to the autocomplete's callback. */
    public void onItemPicked(StateLocation item) {
        dispatchClick(item);
    }

    @Override
    public void onQuery(CharSequence query) {
        // The listener is registered on every query, tied to lifecycleOwner, before any request
        // goes out.
        AnalyticsTracker.register(8, this.lifecycleOwner, this.eventListener);
        // An empty query sends no request and only clears the rows.
        if (query.length() > 0) {
            String searchKey = query.toString();
            String languageCode;
            // Mode "2" searches zip codes, modes "0" and "1" search cities or states
            switch (searchMode) {
                case "2":
                    AttachmentService zipService = (AttachmentService) this.apiClient.getValue();
                    // The zip search sends ZipCode plus LanguageCode, read from preferences with
                    // "EN" passed as the default.
                    HashMap param = android.support.v4.media.DataHelpers.mapOf("ZipCode", searchKey);
                    languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    param.put("LanguageCode", languageCode);
                    ApiRequest.post(zipService, "https://utility-api.example/API/Dynamic/SearchZipCodes", "SEARCH_ZIP_CODE",
                            param, null, null, false, false, 0, null, false, null, false, 4088, null);
                    break;
                case "0":
                case "1":
                    // Modes "0" and "1" share one request that sends the mode itself as Mode and
                    // the typed text as SearchText. Any other mode sends nothing and leaves the
                    // rows as they were.
                    AttachmentService cityService = (AttachmentService) this.apiClient.getValue();
                    HashMap<String, String> params = new HashMap<>();
                    params.put("Mode", searchMode);
                    params.put("SearchText", searchKey);
                    languageCode = (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    params.put("LanguageCode", languageCode);
                    ApiRequest.post(cityService, "https://utility-api.example/API/Dynamic/SearchCityOrStates", "SEARCH_CITY_OR_STATE",
                            params, null, null, false, false, 0, null, false, null, false, 4088, null);
            }
        } else {
            SearchResultsAdapter adapter = this.resultsAdapter;
            if (adapter != null) {
                adapter.setItems(new ArrayList<>());
            }
            RecyclerView.Adapter baseAdapter = this.resultsAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> result) {
        // Both search tags are handled alike on success, and only a List payload replaces the
        // rows; any other payload leaves them unchanged.
        if (result instanceof ApiResult.Success) {
            if (Objects.equals("SEARCH_CITY_OR_STATE", requestTag) || Objects.equals("SEARCH_ZIP_CODE", requestTag)) {
                Object responsePayload = ((ApiResult.Success) result).data;
                if (responsePayload instanceof List) {
                    ArrayList<StateLocation> locations = (ArrayList<StateLocation>) responsePayload;
                    SearchResultsAdapter adapter = this.resultsAdapter;
                    if (adapter != null) {
                        adapter.setItems(locations);
                    }
                    RecyclerView.Adapter baseAdapter = this.resultsAdapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                    }
                }
            }
        } else if (Objects.equals("SEARCH_CITY_OR_STATE", requestTag)) {

            StateLocation stateLocation = new StateLocation();
            ArrayList<StateLocation> stateLocations = new ArrayList<>();
            stateLocation.setName("No matches found");
            stateLocations.add(stateLocation);
            SearchResultsAdapter adapter = this.resultsAdapter;
            if (adapter != null) {
                adapter.setItems(stateLocations);
            }
            RecyclerView.Adapter baseAdapter = this.resultsAdapter;
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }

    }


    public final class SearchResultsAdapter extends RecyclerView.Adapter {
        public final ArrayList<StateLocation> items = new ArrayList<>();

        /**
         * Copies the given list into items, replacing the old contents; callers must call
         * notifyDataSetChanged afterwards, as every caller here does.
         */
        public final void setItems(ArrayList<StateLocation> data) {
            this.items.clear();
            this.items.addAll(data);
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BankPickerDialog.SearchResultsAdapter.ResultViewHolder viewHolder = (BankPickerDialog.SearchResultsAdapter.ResultViewHolder) holder;
            StateLocation stateLocation = this.items.get(position);
            TextView textView;
            // The label is chosen per item: an id of 0 shows the zip code; otherwise mode "1"
            // shows the name for SmartFormFragment and the state code elsewhere, and the other
            // modes show the name. For example, a mode "1" item with id 7 shown outside
            // SmartFormFragment displays its state code.
            if (stateLocation.getId() == 0) {
                textView = viewHolder.label;
                if (textView != null) {
                    textView.setText(stateLocation.getZipCode());
                }
            } else if (Objects.equals(BankPickerDialog.this.searchMode, "1")) {
                if (Objects.equals(BankPickerDialog.this.tagName, "SmartFormFragment")) {

                    textView = viewHolder.label;
                    if (textView != null) {
                        textView.setText(stateLocation.getName());
                    }
                } else {
                    textView = viewHolder.label;
                    if (textView != null) {
                        textView.setText(stateLocation.getStateCode());
                    }
                }
            } else {

                textView = viewHolder.label;
                if (textView != null) {
                    textView.setText(stateLocation.getName());
                }
            }

            View rootView = viewHolder.rootView;
            // The click handler is rebuilt on each bind with the current position, so a recycled
            // row reports the item it now shows.
            rootView.setOnClickListener(new PositionClickHandler(this, position, BankPickerDialog.this, 5));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = android.support.v4.media.TextHelpers.inflate(parent, "parent", R.layout.simple_list_item, parent, false);
            return new ResultViewHolder(view);
        }


        public final class ResultViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final TextView label;

            public ResultViewHolder(View view) {
                super(view);

                this.rootView = view;
                // findViewById returns null when the id is absent, which the bind code allows for
                // by checking label.
                this.label = (TextView) view.findViewById(R.id.tvLabel);

                view.findViewById(R.id.container);
            }
        }
    }
}

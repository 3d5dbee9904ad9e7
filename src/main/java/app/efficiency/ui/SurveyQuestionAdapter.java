/*
 * Renders survey questions in a delegate-based RecyclerView. isForViewType claims the entries that
 * are QuestionModule.ModuleData, onCreateViewHolder inflates a row, and binding fills the row's
 * question text and a wrapping list of options. One QuestionModule, created lazily on first use,
 * is shared by this adapter and every holder it creates. The module's two view fields are
 * reassigned from the row on each bind, so they always refer to the most recently bound row. The
 * ItemActionCallback is handed to each options adapter.
 */
package app.efficiency.ui;

import kotlin.text.StringsKt;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.support.v4.media.ViewUtils;
import app.data.Question;
import app.ui.delegate.AdapterDelegate;
import app.ui.delegate.DelegateViewHolder;
import app.ui.delegate.ListItem;
import budget.BudgetAdapter;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import kotlin.LazyKt;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;


import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class SurveyQuestionAdapter extends AdapterDelegate {
    /**
     * LazyKt.lazy with no mode is synchronized, so the factory runs once per adapter even if
     * several threads touch it first.
     */
    public final Lazy moduleProvider = LazyKt.lazy(QuestionModuleFactory.INSTANCE);
    public final ItemActionCallback listener;

    public SurveyQuestionAdapter(ItemActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Assumes items is a List and position is within it; otherwise a cast or index exception
        // propagates.
        List<?> itemList = (List<?>) items;
        return itemList.get(position) instanceof QuestionModule.ModuleData;
    }

    /**
     * Bind data to adapter position
     */
    @Override
    public void onBindViewHolder(Object items,
                                 int position,
                                 RecyclerView.ViewHolder holder,
                                 List payloads) {
        // Payloads are ignored, so partial updates rebind the whole row. The checked decoding
        // exception is rethrown unchanged through sneakyThrow, because this override declares no
        // checked exceptions; with "UTF-8", which every Java platform supports, it is not
        // expected.
        try {
            List<?> itemList = (List<?>) items;
            QuestionViewHolder tmpHolder = (QuestionViewHolder) holder;
            QuestionModule.ModuleData item = (QuestionModule.ModuleData) itemList.get(position);
            tmpHolder.bindData(item);
        } catch (UnsupportedEncodingException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Get DelegateViewHolder for the view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // getValue returns the same instance both times, and the holder later binds with that same
        // instance.
        return new QuestionViewHolder(((QuestionModule) moduleProvider.getValue()).createView(parent),
                (QuestionModule) moduleProvider.getValue(), listener);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it checks nothing and the original exception
        // object is thrown as is. The method never returns normally; its return type only lets
        // callers write throw.
        throw (T) thrown;
    }

    /**
     * Binding delegates entirely to the shared module, passing this holder's own itemView so that
     * the right row is filled.
     */
    public static final class QuestionViewHolder extends DelegateViewHolder {
        public final QuestionModule module;
        public final ItemActionCallback clickListener;

        public QuestionViewHolder(View view, QuestionModule module, ItemActionCallback clickListener) {
            super(view);
            this.module = module;
            this.clickListener = clickListener;
        }

        public void bindData(QuestionModule.ModuleData data) throws UnsupportedEncodingException {
            module.createView(itemView, data, clickListener);
        }
    }

    public static final class QuestionModule extends android.support.v4.media.CommonBase {

        public SCMTextView questionText;

        public RecyclerView optionsList;

        /**
         * Wraps one Question as a list entry; equality and hash code both follow the wrapped
         * question.
         */
        public static final class ModuleData implements ListItem {
            public final Question item;

            public ModuleData(Question item) {
                this.item = item;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof QuestionModule.ModuleData)) {
                    return false;
                }
                QuestionModule.ModuleData otherTyped = (QuestionModule.ModuleData) other;
                if (!Intrinsics.areEqual(item, otherTyped.item)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return item.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("ModuleData(item=");
                sb2.append(item);
                sb2.append(')');
                return sb2.toString();
            }
        }

        /**
         * Inflates the row without attaching it; RecyclerView attaches it when the holder is used.
         */
        public View createView(ViewGroup parent) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View view = layoutInflater.inflate(R.layout.survey_question_row, parent, false);
            return view;
        }

        public void createView(View itemView, QuestionModule.ModuleData data, ItemActionCallback clickListener)
                throws UnsupportedEncodingException {
            // Views are looked up again on every bind because the module is shared across rows. A
            // missing id leaves the field null, and the steps that use it are skipped.
            questionText = (SCMTextView) itemView.findViewById(R.id.textQuestion);
            optionsList = (RecyclerView) itemView.findViewById(R.id.listQuestion);

            // Language fallback: English when non-empty, else French when non-empty, else Spanish
            // without a check. For example, an empty English text with French
            // "Avez-vous+un%20compte%3F" shows "Avez-vous un compte?".
            if (!TextUtils.isEmpty(data.item.englishQuestion)) {
                if (questionText != null) {
                    // Text is trimmed before decoding, so a leading or trailing '+' or %20 still
                    // turns into a space. A malformed escape such as a lone '%' makes
                    // URLDecoder.decode throw IllegalArgumentException.
                    questionText.setText(URLDecoder.decode(StringsKt.trim((CharSequence) data.item.englishQuestion).toString(), "UTF-8"));
                }
            } else if (!TextUtils.isEmpty(data.item.frenchQuestion)) {
                if (questionText != null) {
                    questionText.setText(URLDecoder.decode(StringsKt.trim((CharSequence) data.item.frenchQuestion).toString(), "UTF-8"));
                }
            } else {
                if (questionText != null) {
                    questionText.setText(URLDecoder.decode(StringsKt.trim((CharSequence) data.item.spanishQuestion).toString(), "UTF-8"));
                }
            }
            if (optionsList != null) {
                // FlexboxLayoutManager places the options in rows that wrap onto new lines.
                optionsList.setLayoutManager(new FlexboxLayoutManager(optionsList != null ? optionsList.getContext() : null));
            }
            if (optionsList != null) {
                ViewUtils.setDefaultItemAnimator(optionsList);
            }
            if (optionsList != null) {
                // Tells RecyclerView that content changes do not alter the list's own size, so it
                // can skip re-measuring the list itself.
                optionsList.setHasFixedSize(true);
            }
            if (optionsList != null) {
                // A new options adapter is made on every bind, so the options and callback always
                // belong to the question just bound.
                optionsList.setAdapter(new BudgetAdapter(data.item.options, clickListener));
            }
        }
    }
}
